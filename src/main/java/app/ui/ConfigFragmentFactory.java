package app.ui;

import com.dalvevan.airplay.receiver.ui.view.ConfigFragment;

/**
 * 設定フラグメントを生成するファクトリクラス
 * Factory class for creating ConfigFragment instances
 */
public final class ConfigFragmentFactory implements G6.a_2 {
    @Override
    public Object invoke() {
        // Each call builds a new ConfigFragment; no instance is reused.
        return new ConfigFragment();
    }
}
