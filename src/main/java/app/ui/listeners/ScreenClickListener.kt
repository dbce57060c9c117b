/*
 * Routes a tap to one of two flows. One is an energy tile on the main screen, which logs a click
 * and opens the energy screen without the flag set. The other is the start button of the splash
 * scan screen, which logs a click and asks for storage permission. Each flow sends the same event
 * name to the app analytics holder, Yandex Metrica and logcat.
 */
package app.ui.listeners

import android.os.Bundle
import android.util.Log
import android.view.View
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.activities.SplashActivity
import com.green.clean.smartphone.screens.fragments.splash.SplashStartScanFragment
import com.yandex.metrica.YandexMetrica

/**
 * action picks the target type: 0 expects a MainActivity, any other value a
 * SplashStartScanFragment. A mismatched target throws ClassCastException.
 */
class ScreenClickListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val mainActivity = target as MainActivity
                // The holder's analytics reference is reassigned from ApplicationClass right
                // before logging, so this call does not depend on an earlier assignment elsewhere.
                app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                app.analytics.AnalyticsHolder.analytics.logEvent("tile_item_optimize_energy_click", Bundle())
                YandexMetrica.reportEvent("tile_item_optimize_energy_click", HashMap<String, Any>())
                Log.d("logger_green", "report_event: tile_item_optimize_energy_click")
                mainActivity.openScreen("energy", false)
            }

            else -> {
                val startScanFragment = target as SplashStartScanFragment
                // If the policy has not been accepted, the tap does nothing: no event is sent and
                // no permission request is made.
                if (startScanFragment.policyAccepted) {
                    app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                    app.analytics.AnalyticsHolder.analytics.logEvent("start_btn_analise_click", Bundle())
                    YandexMetrica.reportEvent("start_btn_analise_click", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: start_btn_analise_click")
                    (startScanFragment.activity as SplashActivity).requestStoragePermission()
                }
            }
        }
    }
}
