package com.dalvevan.airplay.receiver.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.callbacks.LayerResetRunnable
import app.callbacks.SplashReadyListener
import com.bumptech.glide.Glide
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.databinding.ActivitySplashBinding

/**
 * Launcher screen: plays the splash animation once (SplashReadyListener starts it when loaded),
 * fades the title in, then opens [MainActivity] and finishes.
 */
class SplashActivity : TransparentStatusbarActivity<ActivitySplashBinding>() {

    companion object {
        /** How long the splash stays before the home screen opens. */
        private const val SPLASH_MILLIS = 2000L
    }

    private val handler = Handler(Looper.getMainLooper())

    private val openMain = Runnable {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = System.currentTimeMillis()
        Glide.with(this).asGif().load(R.raw.splash_anim)
            .listener(SplashReadyListener(startTime, this))
            .into(binding.appSplashAnim)

        // The title fades in on a hardware layer, which LayerResetRunnable drops at the end.
        binding.appSplashText.alpha = 0f
        binding.appSplashText.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.appSplashText.animate().alpha(1f).setDuration(800L)
            .withEndAction(LayerResetRunnable(binding.appSplashText, 0)).start()

        handler.postDelayed(openMain, SPLASH_MILLIS)
    }

    override fun onDestroy() {
        // A splash closed early (back) does not open the home screen afterwards.
        handler.removeCallbacks(openMain)
        super.onDestroy()
    }
}
