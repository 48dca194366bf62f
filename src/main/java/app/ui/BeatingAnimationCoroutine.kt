/*
 * Plays a staggered animation on the rate-us dialog's stars. Each star is lit and pulsed in turn,
 * then all the stars pulse together. Finally the rating is set to full and input is enabled.
 * Delays run on the caller's dispatcher, while view work switches to Main.
 */
package app.ui

import androidx.appcompat.widget.AppCompatImageView
import app.receiver.core.animateScale
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object BeatingAnimationCoroutine {
    suspend fun start(dialog: RateUsDialog){

        delay(200L)

        // For example, with five stars: wait 200 ms, then stars 0 to 3 each followed by 200 ms,
        // and the last star followed by 400 ms and the group pulse.
        for((index, view) in dialog.starViews.withIndex()){

            animateSingleStar(view)

            if (index == dialog.starViews.lastIndex){
                delay(400L)

                animateAllStars(dialog)
            } else {
                delay(200L)
            }
        }
    }

    /**
     * Null entries in the star list are skipped for both the background change and the pulse.
     */
    private suspend fun animateSingleStar(view: AppCompatImageView?)  = withContext(Dispatchers.Main){
        view?.setBackgroundResource(R.drawable.bg_star_sel)

        if (view != null) {
            view.animateScale(1.0f, 1.25f, 1, 1)
        }
    }

    private suspend fun animateAllStars(dialog: RateUsDialog) = withContext(Dispatchers.Main){
        for (view in dialog.starViews) {
            if (view != null) {
                view.animateScale(1.0f, 1.25f, 1, 1)
            }
        }

        // The rating equals the list size, so null star entries still count.
        dialog.currentRating = dialog.starViews.size
        dialog.ratingEnabled = true
    }
}
