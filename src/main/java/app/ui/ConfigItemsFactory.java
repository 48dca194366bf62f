package app.ui;

import com.dalvevan.airplay.receiver.ui.view.ConfigFragment;

import remote.market.config.ConfigManager;

/**
 * 設定アダプターを生成するファクトリクラス
 * Factory class for creating the config adapter
 */
public final class ConfigItemsFactory implements kotlin.jvm.functions.Function0<Object> {

    // コンフィグフラグメント / Config fragment
    public final ConfigFragment fragment;

    public ConfigItemsFactory(ConfigFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new adapter is built on every call from ConfigManager.getAll() and the fragment's keys as
     * they are at that moment.
     */
    @Override
    public Object invoke() {
        // すべての設定アイテムを取得してアダプターを生成
        // Get all config items and create adapter
        return new ConfigFragment.ConfigAdapter(
                ConfigManager.INSTANCE.getAll(), 
                fragment.keys
        );
    }
}
