// Stand-in for Firebase Analytics' Kotlin extension (not available): one in-memory instance per process.
package com.google.firebase.analytics

import com.google.firebase.Firebase

private val defaultAnalytics = FirebaseAnalytics()

/** The process-wide FirebaseAnalytics. */
val Firebase.analytics: FirebaseAnalytics
    get() = defaultAnalytics
