package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.green.clean.smartphone.ApplicationClass
import java.util.concurrent.TimeUnit

/**
 * The app's one SharedPreferences file. Kotlin callers name the arguments `name`, `default` and
 * `value`; the int and long accessors take the value first, the others the name first.
 */
object AppPrefs {
    /** How long an optimization counts as done after it ran. */
    private val OPTIMIZED_HOLD = TimeUnit.MINUTES.toMillis(60)

    @JvmStatic
    val preferences: SharedPreferences
        get() = ApplicationClass.application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    val prefs: SharedPreferences
        get() = preferences

    @JvmStatic
    fun getString(name: String, default: String): String = preferences.getString(name, default) ?: default

    @JvmStatic
    fun putString(name: String, value: String) = preferences.edit().putString(name, value).apply()

    @JvmStatic
    fun getInt(default: Int, name: String): Int = preferences.getInt(name, default)

    @JvmStatic
    fun putInt(value: Int, name: String) = preferences.edit().putInt(name, value).apply()

    @JvmStatic
    fun setInt(value: Int, name: String) = putInt(value, name)

    @JvmStatic
    fun getLong(default: Long, name: String): Long = preferences.getLong(name, default)

    @JvmStatic
    fun putLong(value: Long, name: String) = preferences.edit().putLong(name, value).apply()

    @JvmStatic
    fun setLong(value: Long, name: String) = putLong(value, name)

    @JvmStatic
    fun getBoolean(name: String, default: Boolean): Boolean = preferences.getBoolean(name, default)

    @JvmStatic
    fun putBoolean(name: String, value: Boolean) = preferences.edit().putBoolean(name, value).apply()

    /** "innerpush" (the app's own daily pushes) or "outerpush" (pushes from FCM), from remote config. */
    @JvmStatic
    val source: String
        get() = getString("push_mode", "innerpush")

    @JvmStatic
    fun getPushGroup(): String = source

    @JvmStatic
    fun getPushMode(): String = source

    /** Optimization keys: "speedup", "battery", "temp", "trash", "security". */
    @JvmStatic
    fun saveOptimizationTime(time: Long, key: String) = putLong(time, "optimization_time_$key")

    private fun isOptimized(key: String): Boolean =
        System.currentTimeMillis() - getLong(0L, "optimization_time_$key") < OPTIMIZED_HOLD

    @JvmStatic fun isSpeedOptimized() = isOptimized("speedup")
    @JvmStatic fun isBatteryOptimized() = isOptimized("battery")
    @JvmStatic fun isTempOptimized() = isOptimized("temp")
    @JvmStatic fun isClearOptimized() = isOptimized("trash")
    @JvmStatic fun isSecurityOptimized() = isOptimized("security")

    /** RAM was cleaned lately, so the real used memory is shown. */
    @JvmStatic
    val isCleanupEnabled: Boolean
        get() = isSpeedOptimized()

    @JvmStatic fun resetHeatLimit() = putLong(System.currentTimeMillis(), "trigger_temp_limit")
    @JvmStatic fun resetRamLimit() = putLong(System.currentTimeMillis(), "trigger_ram_limit")
}
