/*
 * Supplies the AppViewModel scoped to the given audio activity. ViewModelProvider creates it on
 * the first call and returns the same instance afterwards while that activity's ViewModelStore
 * lives.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import app.viewmodel.AppViewModel;
import kotlin.jvm.functions.Function0;

public final class AudioViewModelProvider implements Function0<AppViewModel> {
    public final AudioPlayActivity activity;

    public AudioViewModelProvider(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final AppViewModel invoke() {
        return new ViewModelProvider(this.activity).get(AppViewModel.class);
    }
}
