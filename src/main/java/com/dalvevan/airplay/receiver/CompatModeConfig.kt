/*
 * Keeps compatEnabled in step with the remote config flag for this device type. init reads the
 * current value at once and registers a listener that reads it again after each successful fetch.
 */
package com.dalvevan.airplay.receiver

import remote.market.config.ConfigManager
import remote.market.config.OnFetchResultListener

object CompatModeConfig {
    var compatEnabled: Boolean = false

    fun init() {
        ConfigManager.registerOnFetchResultListener(object : OnFetchResultListener {
            override fun onFetchResult(success: Boolean) {
                // A failed fetch leaves the last value in place.
                if (success) {
                    with(ConfigManager) {
                        compatEnabled = getBoolean(
                            if (ReceiverApp.instance.isTv) {
                                "compatibility_mode_tv_enable"
                            } else {
                                "compatibility_mode_phone_enable"
                            }
                        )
                    }
                }
            }
        })
        // This read runs right away, before any fetch result arrives, so compatEnabled has a value
        // from the start.
        with(ConfigManager) {
            compatEnabled = getBoolean(
                if (ReceiverApp.instance.isTv) {
                    "compatibility_mode_tv_enable"
                } else {
                    "compatibility_mode_phone_enable"
                }
            )
        }
    }
}
