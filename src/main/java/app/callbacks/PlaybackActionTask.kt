package app.callbacks

import android.view.View
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import overflow.OverflowBar
import app.receiver.session.SessionRegistry

/**
 * Runs one of three UI actions chosen by action. The target's type must match the branch's cast or
 * it throws ClassCastException.
 */
class PlaybackActionTask(private val action: Int, private val target: Any) : Runnable
{
    override fun run()
    {
        when (action)
        {
            0 ->
            {
                val activity = target as AudioPlayActivity
                activity.binding.ivAudioCover.visibility = View.GONE
                // The stored cover data is reset to an empty array, not null, when the cover is
                // hidden.
                activity.lastCoverArtData = ByteArray(0)
            }
            1 ->
            {
                val activity = target as VideoCastActivity
                // Pauses playback before showing the subscription pop-up
                val player = activity.player
                player.handler.removeCallbacks(player.progressRunnable)
                player.exoPlayer.pause()
                activity.player.exoPlayer.pause()
                activity.timeLimitTip?.hide()
                val dialog = SubscriptionPopDialog()
                // Sessions are closed before the pop-up shows. Dismissing it runs
                // SourceCloseAction kind 1, which logs the video close event.
                SessionRegistry.closeAll(false)
                dialog.dismissListener = SourceCloseAction(1, activity)
                dialog.showPro(activity.supportFragmentManager, true, "video")
            }

            else ->
            {
                // Rebalances the bar: it pulls every item back into the primary row, then pushes
                // leading items to the overflow row until the rest fit.
                val s = target as OverflowBar
                // Nothing is laid out until both rows exist.
                val primaryRow = s.primaryRow ?: return
                val overflowRow = s.overflowRow ?: return

                val containerWidth = s.root.width - s.root.paddingLeft - s.root.paddingRight

                // The overflow row's last child stays put. Taking from the end and inserting at
                // index 0 keeps the original order, e.g. [a,b,c,X] moves c, then b, then a.
                while (overflowRow.childCount > 1)
                {
                    val lastIndex = overflowRow.childCount - 2
                    val view = overflowRow.getChildAt(lastIndex)
                    overflowRow.removeViewAt(lastIndex)
                    primaryRow.addView(view, 0)
                }
                val moreButton = s.moreButton
                moreButton?.visibility = View.GONE

                var currentUsed = OverflowBar.occupiedWidth(s.leadingView)

                // The primary row's last child is never measured or moved. With 5 children, only
                // indexes 0..3 count.
                val children = primaryRow.childCount - 1
                for (element in 0 until children)
                {
                    currentUsed += OverflowBar.occupiedWidth(primaryRow.getChildAt(element))
                }
                // Example: width 300 and used 360, plus a 40-wide more button, gives 400. Moving
                // leading items of 60 and 50 leaves 290, which fits, so two items move.
                if (currentUsed > containerWidth)
                {
                    if (moreButton != null)
                    {
                        moreButton.visibility = View.VISIBLE
                        currentUsed += OverflowBar.occupiedWidth(moreButton)
                    }
                    val toMove = ArrayList<View>()
                    for (element in 0 until children)
                    {
                        val v = primaryRow.getChildAt(element)
                        currentUsed -= OverflowBar.occupiedWidth(v)
                        toMove.add(v)
                        if (currentUsed <= containerWidth)
                        {
                            break
                        }
                    }

                    if (toMove.isNotEmpty())
                    {
                        primaryRow.removeViews(0, toMove.size)
                        var i = 0
                        while (i < toMove.size)
                        {
                            // Items are inserted before the overflow row's last child so it stays
                            // last, and they keep their order.
                            overflowRow.addView(toMove[i], overflowRow.childCount - 1)
                            i++
                        }
                    }
                }
                else
                {

                    // When everything fits, the indicator's show animation starts only if it is
                    // visible and not already running. A pending hide is cancelled first.
                    val h = s.indicator
                    if (h != null && h.visibility == View.VISIBLE)
                    {
                        if (!s.showAnimator.isStarted)
                        {
                            s.hideAnimator.cancel()
                            s.showAnimator.start()
                        }
                    }
                }
            }
        }
    }
}
