package com.dalvevan.decode.ui

import android.app.Activity

/** Tells VideoRenderer whose decode session gets its surface, and on which page. */
class SurfaceReadyCallback(val sessionId: String, val activity: Activity)
