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
    // その他 / Otherwise: PrefsStore
    public final int type;

    public FragmentFactory(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        // Any type other than 0 yields a PrefsStore; unknown values raise no error.
        switch (type) {
            case 0:
                return new LogFragment();
            default:
                ReceiverApp receiverApp = ReceiverApp.instance;
                // Each call creates a new PrefsStore named "UPDATER"; nothing is cached here.
                return new PrefsStore(ReceiverApp.ReceiverAppHolder.getInstance(), "UPDATER");
        }
    }
}
