package app.callbacks

import adloader.AdRequest
import ads.Interstitials
import adscene.AdScene
import anim.AnimationTask
import android.util.Log
import androidx.media3.exoplayer.source.k_2
import com.dalvevan.airplay.receiver.ad.response.FailedCause
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import decoder.VideoDecoder
import overflow.OverflowBar
import app.receiver.session.SessionRegistry
import app.subscription.SubscriptionState

/**
 * Runs one of several posted actions by kind. The target must be the type its branch casts to.
 */
class DispatchTask(private val kind: Int, private val target: Any) : Runnable
{
    override fun run()
    {
        when (kind)
        {
            // Handles the close of the audio pro pop-up
            0 ->
            {
                val activity = target as AudioPlayActivity
                // Pro users skip the pause, ad and close handling below; all sessions are closed
                // instead.
                if (activity.billingViewModel.isPro())
                {
                    activity.createSimultaneously = false
                    SessionRegistry.closeAll(true)
                    return
                }
                // getAndSet(false) reads and clears the switching flag in one step, so only one
                // dispatch sees it set.
                if (activity.isSwitchingMusic.getAndSet(false))
                {
                    AirplayController.audioRemotePause(activity.audioId)
                    Interstitials.show(activity, AudioResumeCallback(true, activity), AdScene.VIDEO_CAST_SWITCH)
                }
                else
                {
                    AirplayController.onAudioPlayClose(activity.audioId)
                    activity.closePlayer("pro_pop_dismiss")
                }
            }

            1 -> (target as AnimationTask).start()

            // Finishes the video activity once sessions are closed or the user is a subscriber
            2 ->
            {
                if (SessionRegistry.allClosed || SubscriptionState.isVip())
                {
                    (target as VideoCastActivity).finish()
                }
            }

            // Asks the media period's callback to continue loading unless it was released
            3 ->
            {
                val udpSource = target as k_2
                if (!udpSource.c0)
                {
                    udpSource.G.c(udpSource)
                }
            }

            // Fully shuts down and releases the decoder
            4 ->
            {
                val decoder = target as VideoDecoder
                decoder.listener = null
                decoder.isStopped = true
                synchronized(decoder.bufferLock) { decoder.buffers.clear() }
                synchronized(decoder.codecLock)
                {
                    if (decoder.codec != null)
                    {
                        // Stop and release are tried separately, so a failed stop still lets
                        // release run. The codec is nulled either way.
                        try
                        {
                            decoder.codec?.stop()
                        }
                        catch (e: IllegalStateException)
                        {
                            Log.e("VideoDecoder", "codec stop error")
                        }

                        try
                        {
                            decoder.codec?.release()
                        }
                        catch (e: IllegalStateException)
                        {
                            Log.e("VideoDecoder", "codec release error")
                        }
                        decoder.codec = null
                    }
                }

                // quitSafely lets messages already due on the codec thread run before the looper
                // exits.
                decoder.codecThread.quitSafely()
            }

            // Reports a no-bid failure to the ad listener
            5 ->
            {
                val ad = (target as AdRequest).listener
                // With no listener, the failure is dropped.
                ad?.onFailed(Exception(FailedCause.NO_BID.toString()))
            }

            else -> (target as OverflowBar).entryAnimator.start()
        }
    }
}
