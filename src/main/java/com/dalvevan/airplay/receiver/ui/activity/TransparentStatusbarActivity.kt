package com.dalvevan.airplay.receiver.ui.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.callbacks.WindowInsetsConfigHandler
import remote.common.ui.BaseBindingActivity

/**
 * Screen base that draws behind a transparent status bar. Subclasses pick the orientation, the
 * status-bar icon mode and whether the content is padded below the status bar; the open/close
 * animations, when set before onCreate, are applied on start and on finish.
 */
abstract class TransparentStatusbarActivity<B : ViewBinding> : BaseBindingActivity<B>() {

    var openEnterAnim = 0
    var openExitAnim = 0
    var closeEnterAnim = 0
    var closeExitAnim = 0

    /** Requested orientation, an ActivityInfo.SCREEN_ORIENTATION_* value (0 landscape, 1 portrait). */
    open fun getScreenType(): Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /** 1 pads the content top by the status-bar height, 0 lets it draw under the status bar. */
    open fun getPortraitPaddingTop(): Int = 0

    /** 0 transparent bar with light icons, 1 transparent bar with dark icons, -1 left as the theme sets it. */
    open fun getStatusBarMode(): Int = 0

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (openEnterAnim != 0 || openExitAnim != 0) {
            overridePendingTransition(openEnterAnim, openExitAnim)
        }
        val screenType = getScreenType()
        if (screenType != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            requestedOrientation = screenType
        }
        val mode = getStatusBarMode()
        if (mode >= 0) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = mode == 1
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsConfigHandler(this))
    }

    /** Pads the content by the system-bar insets (top only if [getPortraitPaddingTop] asks for it). */
    open fun applyInsets(insets: Insets) {
        val top = if (getPortraitPaddingTop() == 1) insets.top else 0
        binding.root.setPadding(insets.left, top, insets.right, insets.bottom)
    }

    /** Hides the status and navigation bars; a swipe shows them again for a moment. */
    fun hideSystemUi() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        if (closeEnterAnim != 0 || closeExitAnim != 0) {
            overridePendingTransition(closeEnterAnim, closeExitAnim)
        }
    }
}
