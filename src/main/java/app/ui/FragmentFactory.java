package app.ui;

import com.dalvevan.airplay.receiver.ReceiverApp;
import com.dalvevan.airplay.receiver.ui.view.LogFragment;

import app.ui.anim.PrefsStore;

/**
 * 各種オブジェクトを生成するファクトリクラス
 * Factory class for creating various objects
 */
public final class FragmentFactory implements kotlin.jvm.functions.Function0<Object> {
    // 生成する種類 / Type to create
    // 0: LogFragment
    // 1: PrefsStore
    // その他 / Otherwise: nothing (null)
    public final int type;

    public FragmentFactory(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        // Any type other than 0 or 1 yields null; unknown values raise no error.
        switch (type) {
            case 0:
                return new LogFragment();
            case 1:
                // Each call creates a new PrefsStore named "UPDATER"; nothing is cached here.
                return new PrefsStore(ReceiverApp.ReceiverAppHolder.getInstance(), "UPDATER");
            default:
                return null;
        }
    }
}
