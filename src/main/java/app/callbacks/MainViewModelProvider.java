package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import app.viewmodel.AppViewModel;

/**
 * Supplies the AppViewModel scoped to the main activity. ViewModelProvider returns the same
 * instance for as long as that activity owner lives.
 */
public final class MainViewModelProvider implements G6.a_2 {
    public final MainActivity activity;

    public MainViewModelProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = MainActivity.INIT_FLAG;
        ViewModelProvider provider = new ViewModelProvider(this.activity);
        return (AppViewModel) provider.get(AppViewModel.class);
    }
}
