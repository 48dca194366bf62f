/*
 * Runs one UI or cleanup step chosen by kind and casts target to the type that step needs. Kinds
 * other than 0, 1, 2 and 4 do nothing. Kind 0 decides what follows the closing of the audio pro
 * pop-up, kind 1 starts a GIF, kind 2 finishes the video screen only under a condition, and kind 4
 * tears down a video decoder.
 */
package app.callbacks

import ads.InterstitialHelper
import adscene.AdScene
import android.util.Log
import app.video.VideoDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import app.receiver.session.SessionRegistry
import app.subscription.SubscriptionState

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
                // Pro users skip the pause, ad and close handling below; the pro page is gone and
                // playback is enabled again instead.
                if (activity.vm.isPro())
                {
                    activity.proPageShown = false
                    SessionRegistry.updatePlayback(true)
                    return
                }
                // getAndSet(false) reads the flag and clears it in one step, so a pending
                // interstitial is handled only once. When the flag is not set, the audio session
                // is closed instead.
                if (activity.pendingInterstitial.getAndSet(false))
                {
                    AirplayController.audioRemotePause(activity.sid)
                    InterstitialHelper.show(activity, SwitchAdCallback(true, activity), AdScene.VIDEO_CAST_SWITCH)
                }
                else
                {
                    AirplayController.onAudioPlayClose(activity.sid)
                    activity.closePage("pro_pop_dismiss")
                }
            }

            1 -> (target as GifDrawable).start()

            // Finishes the video activity when playback is enabled or the user is a subscriber
            2 ->
            {
                if (SessionRegistry.playbackEnabled || SubscriptionState.isVip())
                {
                    (target as VideoCastActivity).finish()
                }
            }

            // Fully shuts down and releases the decoder
            4 ->
            {
                val decoder = target as VideoDecoder
                // Shutdown runs in this order. The listener is cleared and stopped is set first.
                // Queued items are then dropped under lock. The codec is stopped and released
                // under codecLock. The codec thread quits last.
                decoder.listener = null
                decoder.stopped = true
                synchronized(decoder.lock) { decoder.queue.clear() }
                synchronized(decoder.codecLock)
                {
                    if (decoder.codec != null)
                    {
                        // stop and release each have their own catch, so a failed stop still lets
                        // release run and codec still becomes null.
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

                // quitSafely lets messages that are already due finish before the thread ends,
                // instead of dropping them.
                decoder.codecThread.quitSafely()
            }
        }
    }
}
