/*
 * A click listener that forwards every click on its view to the native ad's triggerClick. It
 * passes along the audio activity it has held since construction.
 */
package app.callbacks;

import android.view.View;

import com.dalvevan.airplay.receiver.ad.response.models.nati.NativeAd;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

public final class NativeAdClickListener implements View.OnClickListener {
    public final NativeAd ad;
    public final AudioPlayActivity activity;

    public NativeAdClickListener(NativeAd nativeAd, AudioPlayActivity audioPlayActivity) {
        this.ad = nativeAd;
        this.activity = audioPlayActivity;
    }

    @Override
    public final void onClick(View view) {
        this.ad.triggerClick(this.activity);
    }
}
