/*
 * Supplies the AppViewModel scoped to the given MainActivity. ViewModelProvider creates it on the
 * first call and returns the same instance afterwards while that activity's ViewModelStore lives.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelProvider;

import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import app.viewmodel.AppViewModel;
import kotlin.jvm.functions.Function0;

public final class MainViewModelProvider implements Function0<AppViewModel> {
    public final MainActivity activity;

    public MainViewModelProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final AppViewModel invoke() {
        return new ViewModelProvider(this.activity).get(AppViewModel.class);
    }
}
