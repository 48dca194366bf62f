package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import app.viewmodel.AppViewModel;

/**
 * Scoped to this audio activity, so the AppViewModel here is a different instance from
 * MainActivity's.
 */
public final class AudioViewModelProvider implements G6.a_2 {
    public final AudioPlayActivity activity;

    public AudioViewModelProvider(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AudioPlayActivity.Launcher.CachedData cachedData = AudioPlayActivity.cachedData;
        ViewModelProvider provider = new ViewModelProvider(this.activity);
        return (AppViewModel) provider.get(AppViewModel.class);
    }
}
