/*
 * Singleton facade over a config back end: init builds the back end by reflection, and each getter
 * then delegates to it. A test-local string map can override reads, but only while its read flag
 * is set and the back end reports a successful update; values are then parsed from strings. Before
 * init, or if construction fails, the back end is null, and getters return defaults such as false,
 * 0 or an empty string. Refresh and listener registration pass straight through to the back end.
 */
package remote.market.config

import android.content.Context
import remote.market.google.config.ConfigManagerGP
import java.util.regex.Pattern

object ConfigManager {
    private var impl: ConfigManagerBase? = null
    private var testLocalConfigs: HashMap<String, String>? = null
    private var isReadFromTestLocalConfig = false

    fun init(context: Context, defaultsResId: Int, encryptSignature: Int) {
        impl = constructGPImpl(defaultsResId)
        tryToReadTestLocalConfigFromAsset(context)
    }

    private fun constructAmazonImpl(context: Context, defaultsResId: Int): ConfigManagerBase? =
        try {
            Class.forName("remote.market.amazon.config.ConfigManagerAmazon")
                .getConstructor(Context::class.java, Int::class.java)
                .newInstance(context, defaultsResId) as ConfigManagerBase
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    private fun constructGPImpl(defaultsResId: Int): ConfigManagerBase? =
        try {
            // Looks up the single-Int constructor. Any exception is caught, so impl is left null
            // rather than failing init.
            ConfigManagerGP::class.java.getConstructor(Int::class.java).newInstance(
                defaultsResId)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    private fun tryToReadTestLocalConfigFromAsset(context: Context) {
    }

    fun changeValue(key: String, value: String) {
        // Only keys already in the test map are overwritten; an unknown key is not added.
        if (isReadFromTestLocalConfig && testLocalConfigs?.containsKey(key) == true)
            testLocalConfigs!![key] = value
    }

    fun getAll(): Map<String, String> {
        // With a null impl, isConfigUpdateSuccess is false, so this falls to the back-end branch
        // and yields an empty map.
        val kv = if (isReadFromTestLocalConfig && isConfigUpdateSuccess()) {
            testLocalConfigs
        } else {
            impl?.getAll() ?: emptyMap()
        }
        return kv ?: emptyMap()
    }

    fun getBoolean(key: String) =
        if (isReadFromTestLocalConfig && isConfigUpdateSuccess()) {
            // Kotlin's toBoolean is true only for "true" in any letter case; any other text reads
            // as false.
            testLocalConfigs?.get(key)?.toBoolean() ?: false
        } else {
            impl?.getBoolean(key) ?: false
        }

    fun getLong(key: String) =
        if (isReadFromTestLocalConfig && isConfigUpdateSuccess()) {
            // A missing test key gives -1 but a null back end gives 0; toLong throws
            // NumberFormatException on non-numeric text.
            testLocalConfigs?.get(key)?.toLong() ?: -1L
        } else {
            impl?.getLong(key) ?: 0L
        }

    fun getString(key: String): String =
        if (isReadFromTestLocalConfig && isConfigUpdateSuccess()) {
            testLocalConfigs?.get(key)?.let {
                Pattern.compile("\\p{C}").matcher(it).replaceAll("")
            } ?: ""
        } else {
            impl?.getString(key) ?: ""
        }

    fun isConfigUpdateSuccess() = impl?.isConfigUpdateSuccess() ?: false

    val isConfigFromLocalTestFile: Boolean
        get() {
            return isReadFromTestLocalConfig
        }

    fun refreshConfig() = impl?.manualRefreshConfig()

    fun registerOnFetchResultListener(onFetchResultListener: OnFetchResultListener) {
        impl?.registerOnFetchResultListener(onFetchResultListener)
    }

    fun unregisterOnFetchResultListener(onFetchResultListener: OnFetchResultListener) {
        impl?.unregisterOnFetchResultListener(onFetchResultListener)
    }

}
