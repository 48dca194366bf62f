/*
 * Wraps one private SharedPreferences file with typed getters that fall back to the given default
 * and setters that each write a single key.
 */
package app.ui.anim

import android.content.Context
import android.content.SharedPreferences

/**
 * One named SharedPreferences file. Writes are applied asynchronously.
 */
class PrefsStore(context: Context, name: String) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Each put commits its own editor; apply updates memory at once, so a get right after sees the
     * value even before the disk write.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    fun getString(key: String, def: String?): String? = prefs.getString(key, def)
}
