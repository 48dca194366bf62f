/*
 * Measures the navigation bar height for an activity and reads a config key as a JSON array of
 * uppercase strings. The first height call decides whether a bar exists and stores the answer in
 * hasNavigationBar. Every later call reads that answer instead of checking insets again, so the
 * check runs once per process.
 */
package app.receiver.core

import androidx.core.view.WindowInsetsCompat

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics

import com.dalvevan.airplay.receiver.ui.activity.MainActivity

import org.json.JSONArray

import remote.market.config.ConfigManager

object NavBarUtils {
    /**
     * Null until the first getNavigationBarHeight call; after that the inset check is skipped.
     */
    var hasNavigationBar: Boolean? = null

    /**
     * Returns 0 without a bar or when the system dimen is missing, else that dimen in pixels. On
     * API 30 and later it reads the window metrics; earlier, a null rootWindowInsets counts as no
     * bar.
     */
    fun getNavigationBarHeight(activity: MainActivity, res: Resources, window: Window): Int {
        var hasNav = false
        var result = 0
        if (hasNavigationBar != null) {
            hasNav = hasNavigationBar!!
        } else if (Build.VERSION.SDK_INT >= 30) {
            val windowMetrics: WindowMetrics =
                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars())

            // 判断上下左右任一边是否有导航栏
            hasNav = insets.bottom > 0 || insets.top > 0 ||
                    insets.left > 0 || insets.right > 0
        } else {
            val rootInsets = window.decorView.rootWindowInsets
            if (rootInsets != null) {
                hasNav = WindowInsetsCompat.toWindowInsetsCompat(rootInsets)
                    .isVisible(WindowInsetsCompat.Type.navigationBars())
            }
        }
        hasNavigationBar = hasNav
        if (hasNav) {
            val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

    /**
     * Returns an empty list for an empty key, an empty config value or JSON that fails to parse;
     * each array element, whatever its type, becomes its string form in upper case.
     */
    fun getUpperCaseList(key: String): ArrayList<String> {
        var names = ArrayList<String>()
        if (key.isNotEmpty()) {
            val json = ConfigManager.getString(key)
            try {
                if (json.isNotEmpty()) {
                    val jsonArray = JSONArray(json)
                    if (jsonArray.length() > 0) {
                        val size: Int = jsonArray.length()
                        for (i in 0 until size) {
                            names.add(jsonArray.get(i).toString().uppercase())
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return names
    }
}
