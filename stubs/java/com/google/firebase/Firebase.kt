// Stand-in for Firebase (not available): only the entry object the app's Kotlin extensions hang on.
package com.google.firebase

/** Receiver of the per-product extensions, such as `Firebase.analytics`. */
object Firebase
