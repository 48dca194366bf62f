/*
 * Wraps Firebase Remote Config behind the shared config interface. Construction can register
 * resource defaults, then starts a fetch-and-activate. Each completion, including one started by
 * manualRefreshConfig, stores its success flag and notifies the listeners. The getters read the
 * activated values.
 */
package remote.market.google.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remote.market.config.ConfigManagerBase

class ConfigManagerGP(defaultResId: Int) : ConfigManagerBase() {
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // A zero or negative id skips the resource defaults.
        if (defaultResId > 0) {
            remoteConfig.setDefaultsAsync(defaultResId)
        }

        fetchRemoteConfig()
    }

    private fun fetchRemoteConfig() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                configUpdateSuccess = task.isSuccessful
                listeners.forEach { listener ->
                    listener.onFetchResult(task.isSuccessful)
                }
            }
    }

    override fun manualRefreshConfig() {
        fetchRemoteConfig()
    }

    override fun getAll(): Map<String, String> {
        return remoteConfig.all.mapValues { it.value.asString() }
    }

    override fun getBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }

    override fun getLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    override fun getString(key: String): String {
        // Strip invisible control and format characters from the value
        return remoteConfig.getString(key).replace(Regex("\\p{C}"), "")
    }
}
