package app.ui;

import com.dalvevan.airplay.receiver.ui.view.ConfigFragment;

/**
 * 設定フラグメントを生成するファクトリクラス
 * Factory class for creating ConfigFragment instances
 */
public final class ConfigFragmentFactory implements kotlin.jvm.functions.Function0<Object> {
    @Override
    public Object invoke() {
        // Each call builds a new ConfigFragment; no instance is reused.
        return new ConfigFragment();
    }
}
