/*
 * Chooses, for every interstitial call, between Mitevik tasks and InterstitialAds, with
 * shouldShowInter as the switch. shouldShowInter reads the stored setting and a persisted show
 * counter. It returns true only when a setting exists, the count is not on a recheck multiple, no
 * fail hold is active, and the user, count, time and price checks all pass. Each step reports an
 * analytics event. showInter either starts MitevikActivity for a stored task or shows a loaded
 * InterstitialAds ad for the block, and showOrLoadInter starts the matching load.
 */
package app.mitevik

import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.analytics.AnalyticsHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.ads.AdShowFragment
import app.ads.InterstitialAds
import app.prefs.AppPrefs
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.mitevik.MitevikActivity
import com.yandex.metrica.YandexMetrica
import java.util.HashMap

object MitevikInterWrapper {
    /**
     * The keys and interState below are computed once, when this object is first initialized.
     * Later changes in shouldShowInter's result do not update them, so a key can name the other
     * provider's block.
     */
    @JvmField
    var screenKey: String =
        when (shouldShowInter()) {
            true -> "main"
            else -> "splash"
        }
    @JvmField
    var analiseKey: String =
        when (shouldShowInter()) {
            true -> "main"
            else -> "analise"
        }
    @JvmField
    var optimizeKey: String =
        when (shouldShowInter()) {
            true -> "main"
            else -> "optimizations"
        }

    /**
     * Points at the live data of the provider chosen at initialization, so observers follow only
     * that provider.
     */
    var interState: MutableLiveData<Pair<String, Boolean>> =
        when (shouldShowInter()) {
            true -> MitevikInterLoader.interState
            else -> InterstitialAds.adStatus
        }

    @JvmStatic
    fun showInter(activity: AppCompatActivity, block: String) {
        Log.d("logger_green", "MitevikInterWrapper interAdvertisingShow")
        when (shouldShowInter()) {
            true -> {
                Log.d("logger_green", "MitevikInterWrapper interAdvertisingShow inner 1")
                // Needs a stored task under key "main"; the block argument is not used on this
                // path.
                if (MitevikInterLoader.mitevikInters[MitevikInterLoader.interKey] != null) {
                    Log.d("logger_green", "MitevikInterWrapper interAdvertisingShow inner 2")
                    // Increments mitevik_count_show, the counter that shouldShowInter tests for
                    // the recheck multiple.
                    AppPrefs.putLong(
                        AppPrefs.getLong(
                            0,
                            "mitevik_count_show"
                        ) + 1,
                        "mitevik_count_show"
                    )
                    val analytics = ApplicationClass.getAnalytics()
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("mitevik_show_inter", Bundle())
                    YandexMetrica.reportEvent("mitevik_show_inter", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: mitevik_show_inter")
                    val intent = Intent(activity, MitevikActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                    // Removes the task and reports false once the activity is started, so the next
                    // show needs a new load.
                    MitevikInterLoader.mitevikInters.remove(MitevikInterLoader.interKey)
                    MitevikInterLoader.interState.setValue(Pair(MitevikInterLoader.interKey, false))

                } else {
                    Log.d("logger_green", "MitevikInterWrapper interAdvertisingShow inner 3")
                    // Without a stored task only failure events are logged: one plain, and one
                    // suffixed with the setting's geo when a setting exists.
                    val mitevikSetting =
                        if (Mitevik.instance == null) {
                            Mitevik.instance = Mitevik()
                            Mitevik.instance!!.database().settingDao()
                                .getSetting()
                        } else Mitevik.instance!!.database().settingDao().getSetting()
                    AnalyticsHolder.logEvent("mitevik_fail_show_inter")
                    if (mitevikSetting != null) {
                        AnalyticsHolder.logEvent("mitevik_fail_show_inter" + "_${mitevikSetting.geo}")
                    }
                }
            }
            else -> {
                if (InterstitialAds.loadedAds[block] != null) {
                    // AdShowFragment hands the paid listener to interstitialAd, so it must be the ad shown
                    InterstitialAds.interstitialAd = InterstitialAds.loadedAds[block]
                    // The callback is set before show so that full-screen events reach
                    // AdShowFragment.
                    InterstitialAds.loadedAds[block]?.setFullScreenContentCallback(AdShowFragment(activity))
                    InterstitialAds.loadedAds[block]?.show(activity)
                    // Removed and reported false after showing, so the same ad is not shown again
                    // from this map.
                    InterstitialAds.loadedAds.remove(block)
                    InterstitialAds.adStatus.setValue(Pair(block, false))
                }
            }
        }
    }

    /**
     * Only starts a load. On the Mitevik path the block is ignored and key "main" is used.
     */
    fun showOrLoadInter(activity: AppCompatActivity, block: String) {
        when (shouldShowInter()) {
            true -> {
                MitevikInterLoader.loadInter(activity, block)
            }
            else -> {
                InterstitialAds.loadInterstitial(activity, block)
            }
        }
    }

    /**
     * Each call may create the Mitevik instance and reads the setting from the database. The first
     * check that fails decides the return value and the event reported, so reordering the checks
     * changes both.
     */
    fun shouldShowInter(): Boolean {
        val mitevikSetting =
            if (Mitevik.instance == null) {
                Mitevik.instance = Mitevik()
                Mitevik.instance!!.database().settingDao()
                    .getSetting()
            } else Mitevik.instance!!.database().settingDao().getSetting()



        Log.d("logger_green", "MitevikInterWrapper mitevikSetting -> $mitevikSetting")

        // Every false result except the recheck branch goes through here, so mitevik_show_admob
        // counts those fallbacks.
        fun finish(): Boolean {
            try {
                YandexMetrica.reportEvent("mitevik_show_admob")
            } catch (e: Exception) { }
            return false
        }


        val mitevikCountShow =
            AppPrefs.getLong(0, "mitevik_count_show")

        if (mitevikSetting != null) {
            // The divisor is countShowForRecheck, or 10 when that is 0 or less. With a divisor of
            // 10, a count of 20 returns false while 21 continues. A count of 0 never matches. This
            // return skips finish, so it sends no mitevik_show_admob.
            when (mitevikCountShow > 0 && mitevikCountShow % when(mitevikSetting.countShowForRecheck > 0) {
                true -> mitevikSetting.countShowForRecheck.toLong()
                else -> 10L
            } == 0L) {
                true -> {
                    //show admob interstitial
                    val map: MutableMap<String, Any> = HashMap()
                    map["currentMitevikShow"] = mitevikCountShow
                    try {
                        YandexMetrica.reportEvent("mitevik_recalc_price", map)
                    } catch (e: Exception) { }
                    return false
                }
                else -> {}
            }
        }
        // A missing setting always selects InterstitialAds.
        if (mitevikSetting == null) {
            try {
                YandexMetrica.reportEvent("mitevik_no_setting")
            } catch (e: Exception) { }
            return finish()
        }

        try {
            YandexMetrica.reportEvent("mitevik_setting_ok")
        } catch (e: Exception) { }

        // Hold time is written by MitevikInterLoader after three failed loads; the default 0 means
        // no hold.
        if (System.currentTimeMillis() < AppPrefs.getLong(
                0,
                "mitevik_fail_hold"
            )
        ) {
            try {
                YandexMetrica.reportEvent("mitevik_fail_hold")
            } catch (e: Exception) { }
            return finish()
        }

        try {
            YandexMetrica.reportEvent("mitevik_hold_ok")
        } catch (e: Exception) { }

        // currentCountShow must be above 0 before the user checks run; otherwise
        // mitevik_no_admob_show is reported.
        if (mitevikSetting.currentCountShow > 0) {
            try {
                YandexMetrica.reportEvent("mitevik_admob_show_ok")
            } catch (e: Exception) { }
            if (mitevikSetting.isValidUser) {
                try {
                    YandexMetrica.reportEvent("mitevik_valid_user_ok")
                } catch (e: Exception) { }
                // The valid and invalid branches share the mitevik_send_user_valid_state flag, so
                // whichever is sent first stops either event from being sent again.
                if (!AppPrefs.getBoolean("mitevik_send_user_valid_state", false)) {
                    try {
                        YandexMetrica.reportEvent("mitevik_valid_user")
                    } catch (e: Exception) { }
                    AppPrefs.putBoolean(
                        "mitevik_send_user_valid_state",
                        true
                    )
                }
                // E.g. minCountShow 5 with currentCountShow 3 returns false with
                // mitevik_min_admob_show; 5 or more goes on to the time check.
                if (mitevikSetting.currentCountShow >= mitevikSetting.minCountShow) {
                    try {
                        YandexMetrica.reportEvent("mitevik_min_admob_show_ok")
                    } catch (e: Exception) { }
                    // afterTimeShow is compared with the current epoch milliseconds; until that
                    // time passes, InterstitialAds is chosen.
                    if (mitevikSetting.afterTimeShow > System.currentTimeMillis()) {
                        try {
                            YandexMetrica.reportEvent("mitevik_min_day_show")
                        } catch (e: Exception) { }
                        return finish()
                    }
                    try {
                        YandexMetrica.reportEvent("mitevik_min_day_show_ok")
                    } catch (e: Exception) { }
                    // Equal prices pass: currentPrice 2 with minPrice 2 returns true, while 3
                    // returns false and reports both prices.
                    if (mitevikSetting.currentPrice <= mitevikSetting.minPrice) {
                        try {
                            YandexMetrica.reportEvent("mitevik_try_show_inter")
                        } catch (e: Exception) { }
                        return true
                    } else {
                        val map: MutableMap<String, Any> = HashMap()
                        map["currentPrice"] = mitevikSetting.currentPrice
                        map["minPrice"] = mitevikSetting.minPrice
                        try {
                            YandexMetrica.reportEvent("mitevik_min_price_show", map)
                        } catch (e: Exception) { }
                        return finish()
                    }
                } else {
                    val map: MutableMap<String, Any> = HashMap()
                    map["currentCountShow"] = mitevikSetting.currentCountShow
                    map["minCountShow"] = mitevikSetting.minCountShow
                    try {
                        YandexMetrica.reportEvent("mitevik_min_admob_show", map)
                    } catch (e: Exception) { }
                    return finish()
                }
            } else {
                Log.d("logger_green", "MitevikInterWrapper INVALID USER")
                if (!AppPrefs.getBoolean("mitevik_send_user_valid_state", false)) {
                    try {
                        YandexMetrica.reportEvent("mitevik_invalid_user")
                    } catch (e: Exception) { }
                    AppPrefs.putBoolean(
                        "mitevik_send_user_valid_state",
                        true
                    )

                }
                return finish()
            }
        } else {
            try {
                YandexMetrica.reportEvent("mitevik_no_admob_show")
            } catch (e: Exception) { }
            return finish()
        }
    }



}
