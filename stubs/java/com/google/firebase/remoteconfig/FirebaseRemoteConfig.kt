// Stand-in for Firebase Remote Config (not available): serves the in-app defaults set with
// setDefaultsAsync (an XML defaults resource); there is no server, so every fetch fails.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor(private val context: Context?) {
    private val defaults = ConcurrentHashMap<String, String>()

    /**
     * Reads `<defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>` from
     * res/xml at once; the returned task is already complete.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val ctx = context ?: return Tasks.forException(FirebaseRemoteConfigException("No context"))
        try {
            val parser = ctx.resources.getXml(resourceId)
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            if (key != null) defaults[key] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
            parser.close()
        } catch (e: Exception) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e)
            return Tasks.forException(e)
        }
        return Tasks.forResult(null)
    }

    /** No server: the task fails and the values stay the defaults. */
    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(FirebaseRemoteConfigException("No remote config server"))

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = defaults.mapValues { FirebaseRemoteConfigValue(it.value) }

    fun getBoolean(key: String): Boolean = FirebaseRemoteConfigValue(defaults[key] ?: "").asBoolean()

    fun getLong(key: String): Long = FirebaseRemoteConfigValue(defaults[key] ?: "").asLong()

    fun getString(key: String): String = defaults[key] ?: ""

    companion object {
        private const val TAG = "FirebaseRemoteConfig"

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /** The process-wide instance; its Context is the running Application. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: synchronized(this) {
                instance ?: FirebaseRemoteConfig(ActivityThread.currentApplication()).also { instance = it }
            }
    }
}

/** One config value. Missing or unparsable values read as false / 0, as in Firebase. */
class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value

    fun asBoolean(): Boolean = value.trim().lowercase() in TRUE_VALUES

    fun asLong(): Long = value.trim().toLongOrNull() ?: 0L

    private companion object {
        val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
    }
}

class FirebaseRemoteConfigException(message: String) : Exception(message)
