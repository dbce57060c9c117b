package com.green.clean.smartphone.screens.activities

import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsHolder
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.mitevik.MitevikInterWrapper
import app.modal.click.MainActivityFlagObserver
import app.optimization.SecurityCheckBackNavigator
import app.prefs.AppPrefs
import app.ui.binding.TwoButtonLayoutBinding
import base.ClickTarget
import com.green.clean.smartphone.R
import com.green.clean.smartphone.WorkerService
import com.green.clean.smartphone.screens.fragments.main.MainFragment
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishFragment
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishSecurityFragment
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.launch

/**
 * Hosts the main screens (main_navigation, start mainFragment). Launch extras from the splash
 * shortcuts, the widget, the trigger modals and notifications, the daily pushes and FCM pushes
 * open the optimization they name.
 */
class MainActivity : ClickTarget() {

    /** Whether the optimize interstitial is loaded; kept by MainActivityFlagObserver. */
    @JvmField
    var optimizeFlag = false

    /** True between onResume and onPause. */
    var isInForeground = false

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.navigationMain) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        com.green.clean.smartphone.push_on_time.scheduleDailyPushes(this)
        MitevikInterWrapper.interState.observe(this, MainActivityFlagObserver(this))
        startWorkerService()
        if (savedInstanceState == null) {
            openFromExtras(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openFromExtras(intent)
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
    }

    /**
     * Back from a result screen goes home the way its OK button does. Back on home shows the exit
     * modal in the test_modal_exit_new variant while items are left to optimize.
     */
    override fun onBackPressed() {
        when (val screen = supportFragmentManager.findFragmentById(R.id.navigationMain)?.childFragmentManager?.primaryNavigationFragment) {
            is OptimizationFinishFragment -> screen.handleShortcut(this)
            is OptimizationFinishSecurityFragment ->
                screen.viewLifecycleOwner.lifecycleScope.launch { SecurityCheckBackNavigator(this@MainActivity, screen).checkBack() }
            is MainFragment ->
                if (AppPrefs.getInt(0, "test_modal_exit_new") == 1 && MainFragment.getUnoptimizedItems().isNotEmpty()) showExitModal()
                else super.onBackPressed()
            else -> super.onBackPressed()
        }
    }

    /** Optimize starts the first unoptimized item as home's rows do; Exit leaves as Back does. */
    private fun showExitModal() {
        val modal = TwoButtonLayoutBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.modal_exit_title).setView(modal.rootView).create()
        modal.btnOption1.setOnClickListener {
            dialog.dismiss()
            optimizeItem(MainFragment.getUnoptimizedItems()[0], false)
        }
        modal.btnOption2.setOnClickListener {
            dialog.dismiss()
            super.onBackPressed()
        }
        dialog.show()
    }

    /** Opens the optimization screen for [type] (speed, energy, temp, clear, security). */
    fun optimizeItem(type: String, fromOutside: Boolean) {
        val bundle = Bundle()
        bundle.putString("key_optimizations", type)
        bundle.putBoolean("key_start_from_out", fromOutside)
        navController.navigate(R.id.action_global_optimizationsFragment, bundle)
    }

    fun openScreen(type: String, fromOutside: Boolean) = optimizeItem(type, fromOutside)

    fun startOptimization(type: String, fromOutside: Boolean) = optimizeItem(type, fromOutside)

    fun openOptimization(type: String, fromOutside: Boolean) = optimizeItem(type, fromOutside)

    private fun openFromExtras(intent: Intent) {
        intent.getStringExtra("push_type")?.let { AnalyticsHolder.logEvent(it) }
        val fcmEventName = intent.getStringExtra("fcm_event_name")
        val fcmEventValue = intent.getStringExtra("fcm_event_value")
        if (intent.getBooleanExtra("app_start_from_fcm", false) && fcmEventName != null && fcmEventValue != null) {
            YandexMetrica.reportEvent(fcmEventName, mapOf<String, Any>("value" to fcmEventValue))
        }
        val type = intent.getStringExtra("shortcut_data")
            ?: intent.getStringExtra("start_optimize_push")
            ?: intent.getStringExtra("start_optimize_fcm")
            ?: when (intent.getStringExtra("widget_type")) {
                "widget_type_temp" -> "temp"
                "widget_type_battery" -> "energy"
                "widget_type_speed" -> "speed"
                "widget_type_trash" -> "clear"
                else -> null
            }
            ?: when (intent.getStringExtra("start_optimize_trigger")) {
                "trigger_power_connected", "trigger_power_disconnected", "trigger_low_battery" -> "energy"
                "trigger_app_installed", "trigger_app_uninstalled", "trigger_unlock_scr_uninstalled" -> "clear"
                "trigger_heat" -> "temp"
                "trigger_ram", "trigger_unlock_scr_ram" -> "speed"
                else -> null
            }
        if (type != null) {
            optimizeItem(type, true)
        }
    }

    /** The widget and the triggers live in WorkerService; it is started as PushService starts it (a foreground service from O on). */
    private fun startWorkerService() {
        if (!WorkerService.isRunning) {
            try {
                ContextCompat.startForegroundService(this, Intent(this, WorkerService::class.java))
            } catch (e: Exception) {
            }
        }
    }
}
