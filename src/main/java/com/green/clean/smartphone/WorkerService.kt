/*
 * Runs a foreground service whose persistent notification is a five-button shortcut panel, and
 * listens for power, battery, package and unlock broadcasts so it can show "trigger" prompts.
 * onCreate builds the panel view, creates its channel, registers five dynamic receivers and calls
 * startForeground; onDestroy unregisters the same receiver instances. Each receiver first checks
 * the "is_show_trigger" flag and the "hold_start_triggers" time, then logs analytics and hands a
 * type string to showTriggerNotification on Android 10 and later, or to showTriggerModal on older
 * releases. Cooldowns live in AppPrefs timestamps plus the companion's lowBatteryShown flag, and
 * scheduleWidgetUpdate arms a one-shot alarm 30 minutes ahead.
 */
package com.green.clean.smartphone

import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import app.analytics.AnalyticsHolder

import app.device.DeviceCleaner
import app.prefs.AppPrefs

import com.google.firebase.analytics.FirebaseAnalytics
import com.green.clean.smartphone.receivers.UpdateWidgetOnTimeReceiver
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.activities.TriggerAppInstalledModal
import com.green.clean.smartphone.screens.activities.TriggerAppUninstalledModal
import com.green.clean.smartphone.screens.activities.TriggerHeatModal
import com.green.clean.smartphone.screens.activities.TriggerLowBatteryModal
import com.green.clean.smartphone.screens.activities.TriggerPowerModal
import com.green.clean.smartphone.screens.activities.TriggerRamModal
import com.yandex.metrica.YandexMetrica

import analytics.EventLogger

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.random.Random

/**
 * Started, never bound; its lifetime is onCreate to onDestroy, and the companion's isRunning
 * mirrors that span so other code can tell whether the service is up.
 */
class WorkerService : Service() {

    /**
     * Returning null makes binding fail, so clients can only start this service.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The receivers are created once per service instance and kept in fields because
     * unregisterReceiver in onDestroy must be given the very objects registered in onCreate.
     */
    private val powerReceiver = PowerReceiver()
    private val batteryReceiver = BatteryReceiver()
    private val packageAddedReceiver = PackageAddedReceiver()
    private val packageRemovedReceiver = PackageRemovedReceiver()
    private val userPresentReceiver = UserPresentReceiver()

    /**
     * The same id goes to startForeground and to updateWidget's notify, so an update replaces the
     * foreground notification instead of posting a second one.
     */
    private var notificationId = 145

    /**
     * Both lateinit fields are assigned in onCreate and again in updateWidget before anything
     * reads them; touching either earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pushManager: NotificationManager
    private lateinit var pushView: RemoteViews

    override fun onCreate() {
        // Runs on every service creation, so a restarted service re-arms the 30-minute alarm;
        // scheduling again with the same PendingIntent replaces the pending alarm rather than
        // adding another.
        scheduleWidgetUpdate(this)
        // Must come before refreshWidgetIcons, setWidgetButtons and buildWidgetNotification, which
        // all write into or attach this view.
        pushView = RemoteViews(this.packageName, R.layout.worker_service_widget_view)
        pushManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        refreshWidgetIcons()

        setWidgetButtons()

        // Both power actions share one receiver, which switches on the action to tell them apart.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        registerReceiver(powerReceiver, intentFilter)

        val intentFilter2 = IntentFilter()
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // intent right at registration and the low-battery, heat and RAM checks run once
        // immediately.
        intentFilter2.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, intentFilter2)

        val intentFilter3 = IntentFilter()
        // Package broadcasts carry a package: data URI, and a filter with actions but no data
        // scheme does not match intents that carry data, so without this line the receiver would
        // never fire.
        intentFilter3.addDataScheme("package")
        intentFilter3.addAction(Intent.ACTION_PACKAGE_ADDED)
        // REPLACED is in the filter, but the receiver returns for any action other than
        // ACTION_PACKAGE_ADDED, so only the ADDED broadcast sent during an install or update can
        // raise a trigger.
        intentFilter3.addAction(Intent.ACTION_PACKAGE_REPLACED)
        registerReceiver(packageAddedReceiver, intentFilter3)

        val intentFilter4 = IntentFilter()
        intentFilter4.addDataScheme("package")
        intentFilter4.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // As with the added filter, REPLACED is accepted here but ignored by the receiver, which
        // acts only on ACTION_PACKAGE_REMOVED.
        intentFilter4.addAction(Intent.ACTION_PACKAGE_REPLACED)
        registerReceiver(packageRemovedReceiver, intentFilter4)

        val intentFilter5 = IntentFilter()
        // ACTION_USER_PRESENT is sent after the user unlocks the device; it drives the
        // unlock-screen triggers.
        intentFilter5.addAction(Intent.ACTION_USER_PRESENT)
        registerReceiver(userPresentReceiver, intentFilter5)

        // buildWidgetNotification also creates the widget channel on Android 8 and later, which
        // has to exist before startForeground posts a notification on it.
        val notification = buildWidgetNotification(this).build()

        startForeground(notificationId, notification)

        // Set only after startForeground returns, so a throw in the steps above leaves it false.
        isRunning = true
    }

    // The five buttons of the widget open MainActivity; set on every rebuild of the view.
    private fun Context.setWidgetButtons() {
        // One Intent is reused for all five buttons: each putExtra overwrites "widget_type" before
        // the next PendingIntent is made. The request codes 4471 to 4475 must differ, because
        // PendingIntent matching ignores extras; with one shared code all five buttons would
        // resolve to the same PendingIntent.
        val openMainActivityIntent = Intent(this, MainActivity::class.java)
        // SINGLE_TOP makes an already-top MainActivity receive the intent in onNewIntent instead
        // of stacking a new copy.
        openMainActivityIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        openMainActivityIntent.putExtra("widget_type", "widget_type_home")
        val openMainActivityPendingIntent = PendingIntent.getActivity(this, 4471,
                openMainActivityIntent,
                DeviceCleaner.getPendingIntentFlags())
        pushView.setOnClickPendingIntent(R.id.widgetHomeBtn, openMainActivityPendingIntent)

        openMainActivityIntent.putExtra("widget_type", "widget_type_temp")
        val openMainActivityPendingIntent2 = PendingIntent.getActivity(this, 4472,
                openMainActivityIntent,
                DeviceCleaner.getPendingIntentFlags())
        pushView.setOnClickPendingIntent(R.id.widgetTempBtn, openMainActivityPendingIntent2)

        openMainActivityIntent.putExtra("widget_type", "widget_type_battery")
        val openMainActivityPendingIntent3 = PendingIntent.getActivity(this, 4473,
                openMainActivityIntent,
                DeviceCleaner.getPendingIntentFlags())
        pushView.setOnClickPendingIntent(R.id.widgetBatteryBtn, openMainActivityPendingIntent3)

        openMainActivityIntent.putExtra("widget_type", "widget_type_speed")
        val openMainActivityPendingIntent4 = PendingIntent.getActivity(this, 4474,
                openMainActivityIntent,
                DeviceCleaner.getPendingIntentFlags())
        pushView.setOnClickPendingIntent(R.id.widgetSpeedBtn, openMainActivityPendingIntent4)

        openMainActivityIntent.putExtra("widget_type", "widget_type_trash")
        val openMainActivityPendingIntent5 = PendingIntent.getActivity(this, 4475,
                openMainActivityIntent,
                DeviceCleaner.getPendingIntentFlags())
        pushView.setOnClickPendingIntent(R.id.widgetTrashBtn, openMainActivityPendingIntent5)
    }

    /**
     * Unregisters the same five instances registered in onCreate; unregistering a receiver that
     * was never registered throws IllegalArgumentException, so this relies on onCreate having
     * finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(powerReceiver)
        unregisterReceiver(batteryReceiver)
        unregisterReceiver(packageAddedReceiver)
        unregisterReceiver(packageRemovedReceiver)
        unregisterReceiver(userPresentReceiver)
        isRunning = false
    }

    /**
     * START_STICKY asks the system to recreate the service after the process is killed; the
     * recreated call may get a null intent, which is ignored here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_STICKY
    }

    /**
     * Picks an "on" or plain drawable for four of the five panel icons from the matching AppPrefs
     * flag; the home button has no state icon. Each call records new actions on the current
     * pushView, which only reach the screen when a notification built from it is posted.
     */
    private fun refreshWidgetIcons() {
        if (AppPrefs.isTempOptimized()) {
            pushView.setImageViewResource(R.id.widgetTempIcon, R.drawable.temp_cool_icon)
        } else {
            pushView.setImageViewResource(R.id.widgetTempIcon, R.drawable.cpu_temperature_icon)
        }
        if (AppPrefs.isBatteryOptimized()) {
            pushView.setImageViewResource(R.id.widgetBatteryIcon, R.drawable.battery_on_icon)
        } else {
            pushView.setImageViewResource(R.id.widgetBatteryIcon, R.drawable.battery_icon)
        }
        if (AppPrefs.isSpeedOptimized()) {
            pushView.setImageViewResource(R.id.widgetSpeedIcon, R.drawable.quick_charge_color_icon)
        } else {
            pushView.setImageViewResource(R.id.widgetSpeedIcon, R.drawable.quick_charge_icon)
        }
        if (AppPrefs.isClearOptimized()) {
            pushView.setImageViewResource(R.id.widgetTrashIcon, R.drawable.trash_on_icon)
        } else {
            pushView.setImageViewResource(R.id.widgetTrashIcon, R.drawable.trash_icon)
        }
    }

    /**
     * Returns the builder unbuilt so callers decide when to build and post it. The channel id
     * given here must match the id of the channel created below; before Android 8 the id is
     * ignored.
     */
    private fun buildWidgetNotification(context: Context): NotificationBuilder {
        val builder = NotificationBuilder(context, "widget.green.clean.smartphone.channel").apply {
            setShowWhen(false)
            setSmallIcon(R.drawable.app_icon_system)
            setCustomContentView(pushView)
        }
        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // repeating this on every rebuild only re-registers the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default importance, but with no sound, lights or vibration, so the frequent rebuilds
            // of the persistent panel stay silent.
            val channel = NotificationChannel("widget.green.clean.smartphone.channel",
                    context.getString(R.string.name_app2_pic), NotificationManager.IMPORTANCE_DEFAULT).apply {
                setShowBadge(false)
                enableLights(false)
                enableVibration(false)
                vibrationPattern = longArrayOf(0)
                setSound(null, null)
            }
            pushManager.createNotificationChannel(channel)
        }
        return builder
    }

    /**
     * Rebuilds the panel from a given Context and reposts it under notificationId. It reassigns
     * pushView and pushManager before use, so it does not depend on onCreate having run on this
     * instance.
     */
    fun updateWidget(context: Context) {
        // A fresh RemoteViews starts with no recorded actions, so icon and click settings from
        // earlier refreshes do not pile up on it.
        pushView = RemoteViews(context.applicationContext.packageName, R.layout.worker_service_widget_view)
        pushManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        refreshWidgetIcons()
        context.setWidgetButtons()
        val notification = buildWidgetNotification(context).build()

        // Same id as startForeground, so this replaces the foreground notification in place.
        pushManager.notify(notificationId, notification)
    }

    /**
     * Turns plug and unplug events into the power trigger types; any other action leaves without
     * logging.
     */
    private inner class PowerReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The flag defaults to true, so triggers are on unless the pref was stored as false.
            // The hold time defaults to 0, which any current time passes; a future value mutes
            // every receiver until then.
            if (AppPrefs.getBoolean("is_show_trigger", true)) {
                if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "hold_start_triggers")) {
                    try {
                        // A broadcast with no action ends here before anything is logged.
                        val action: String = intent.action ?: return
                        val type: String
                        when (action) {
                            Intent.ACTION_POWER_CONNECTED -> {
                                val params = Bundle()
                                val analytics = FirebaseAnalytics.getInstance(context)
                                AnalyticsHolder.analytics = analytics
                                analytics.logEvent("power_connected_trigger", params)
                                YandexMetrica.reportEvent("power_connected_trigger", HashMap<String, Any>())
                                Log.d("logger_green", "report_event: power_connected_trigger")
                                type = "trigger_power_connected"
                            }
                            Intent.ACTION_POWER_DISCONNECTED -> {
                                val params = Bundle()
                                val analytics = FirebaseAnalytics.getInstance(context)
                                AnalyticsHolder.analytics = analytics
                                analytics.logEvent("power_disconnected_trigger", params)
                                YandexMetrica.reportEvent("power_disconnected_trigger", HashMap<String, Any>())
                                Log.d("logger_green", "report_event: power_disconnected_trigger")
                                type = "trigger_power_disconnected"
                            }
                            else -> return
                        }
                        // From Android 10 apps in the background are restricted from starting
                        // activities, so on those releases the trigger is posted as a notification
                        // with a full-screen intent, and on older ones the modal activity is
                        // started directly.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            showTriggerNotification(context, type)
                        } else {
                            showTriggerModal(context, type)
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Every ACTION_BATTERY_CHANGED, which is sent often, runs three independent checks in order:
     * low battery, heat, and RAM use. Each check has its own cooldown, and all three can also
     * share the "fcm_show_hold" hold.
     */
    private inner class BatteryReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (AppPrefs.getBoolean("is_show_trigger", true)) {
                if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "hold_start_triggers")) {
                    try {
                        when (intent.action) {
                            Intent.ACTION_BATTERY_CHANGED -> {
                                val isStartFCM = AppPrefs.getBoolean("fcm_start", false)
                                // The raw EXTRA_LEVEL is compared with 30 as a percentage; when
                                // the extra is missing it reads as 0, which counts as low.
                                val batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                                // EXTRA_TEMPERATURE is in tenths of a degree Celsius: a value of
                                // 315 becomes 31.5, and a missing extra gives 0.0.
                                var batteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0).toFloat() / 10
                                if (AppPrefs.isTempOptimized()) {
                                    // (3..4).random() yields 3 or 4, so with the temperature flag
                                    // set a reading of 31.5 becomes 28.5 or 27.5 and no longer
                                    // passes the "> 30" heat check.
                                    batteryTemp -= (3..4).random().toFloat()
                                }
                                // Difference between the two DeviceCleaner readings; it is
                                // compared with 500 in each of the three checks.
                                val freeMem = DeviceCleaner.readMemInfoMb() - DeviceCleaner.getUsedMemoryMb(context)
                                // Works like a latch: after a low-battery trigger nothing more is
                                // shown until the level returns to 30 or above. For example, 29
                                // shows the trigger, 25 shows nothing, 30 clears the flag, and a
                                // later 29 shows it again.
                                if (lowBatteryShown) {
                                    if (batteryLevel >= 30) {
                                        lowBatteryShown = false
                                    }
                                } else {
                                    if (batteryLevel < 30) {
                                        // When the test value is 1, "fcm_start" is true and free
                                        // memory is under 500, this trigger is also held by
                                        // "fcm_show_hold", which is shared with the heat and RAM
                                        // checks. Otherwise it is shown at once.
                                        if (AppPrefs.getInt(0, "test_start_service_fcm_new") == 1 &&
                                                isStartFCM && freeMem < 500) {
                                            if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "fcm_show_hold")) {
                                                showLowBatteryTrigger(context)
                                                // 3,000,000 ms is 50 minutes; after any of the three
                                                // triggers fires in this branch, none of them can
                                                // fire through this branch for that long.
                                                AppPrefs.setLong(System.currentTimeMillis() + 3000000, "fcm_show_hold")
                                                // Set only when the trigger is actually shown, so
                                                // while the shared hold is active the next battery
                                                // broadcast tries again.
                                                lowBatteryShown = true
                                            }
                                        } else {
                                            showLowBatteryTrigger(context)
                                            lowBatteryShown = true
                                        }
                                    }
                                }
                                // The heat check runs only when "trigger_temp_limit" is at least
                                // 60 minutes old. With the default of 0 it runs on the first
                                // broadcast.
                                if (AppPrefs.getLong(0L, "trigger_temp_limit") + TimeUnit.MINUTES.toMillis(60) <= System.currentTimeMillis()) {
                                    // The comparison is strict, so exactly 30.0 degrees does not
                                    // fire.
                                    if (batteryTemp > 30) {
                                        if (AppPrefs.getInt(0, "test_start_service_fcm_new") == 1 &&
                                                isStartFCM && freeMem < 500) {
                                            if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "fcm_show_hold")) {
                                                showHeatTrigger(context)
                                                // Called after every heat trigger on both branches;
                                                // the 60-minute check above reads its timestamp from
                                                // "trigger_temp_limit".
                                                AppPrefs.resetHeatLimit()
                                                AppPrefs.setLong(System.currentTimeMillis() + 3000000, "fcm_show_hold")
                                            }
                                        } else {
                                            showHeatTrigger(context)
                                            AppPrefs.resetHeatLimit()
                                        }
                                    }
                                }
                                // Same 60-minute gate as the heat check, keyed on
                                // "trigger_ram_limit"; the memory percentage is computed only once
                                // the gate is open.
                                if (AppPrefs.getLong(0L, "trigger_ram_limit") + TimeUnit.MINUTES.toMillis(60) <= System.currentTimeMillis()) {
                                    // Used divided by total, times 100, truncated by toInt; a
                                    // result of exactly 75 already fires.
                                    val memPercent = (DeviceCleaner.getUsedMemoryMb(context) / DeviceCleaner.readMemInfoMb() * 100).toInt()
                                    if (memPercent >= 75) {
                                        if (AppPrefs.getInt(0, "test_start_service_fcm_new") == 1 &&
                                                isStartFCM && freeMem < 500) {
                                            if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "fcm_show_hold")) {
                                                showRamTrigger(context)
                                                AppPrefs.resetRamLimit()
                                                AppPrefs.setLong(System.currentTimeMillis() + 3000000, "fcm_show_hold")
                                            }
                                        } else {
                                            showRamTrigger(context)
                                            AppPrefs.resetRamLimit()
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Raises the installed-app trigger for ACTION_PACKAGE_ADDED broadcasts. When the test flag is
     * on, the ADDED half of an app update is skipped.
     */
    private inner class PackageAddedReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (AppPrefs.getBoolean("is_show_trigger", true)) {
                if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "hold_start_triggers")) {
                    try {
                        // Only a stored value of exactly 1 enables the replacing check; otherwise
                        // an app update also reaches the installed-app trigger.
                        val detectUpdateTest = AppPrefs.getInt(0, "test_detect_update_new")
                        val isUpdateTest = (detectUpdateTest == 1)
                        val extras = intent.extras
                        // in test mode app updates are not reported as installs
                        if (isUpdateTest && extras != null && extras.containsKey(Intent.EXTRA_REPLACING) &&
                                extras.getBoolean(Intent.EXTRA_REPLACING)) {
                            return
                        }
                        val action = intent.action
                        // Kotlin's nullable String?.equals with ignoreCase false: a null action is
                        // not equal, so it returns as well.
                        if (!action.equals(Intent.ACTION_PACKAGE_ADDED, false)) {
                            return
                        }
                        val params = Bundle()
                        val analytics = FirebaseAnalytics.getInstance(context)
                        AnalyticsHolder.analytics = analytics
                        analytics.logEvent("app_installed_trigger", params)
                        YandexMetrica.reportEvent("app_installed_trigger", HashMap<String, Any>())
                        Log.d("logger_green", "report_event: app_installed_trigger")
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            showTriggerNotification(context, "trigger_app_installed")
                        } else {
                            showTriggerModal(context, "trigger_app_installed")
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Mirror of PackageAddedReceiver for ACTION_PACKAGE_REMOVED, including the same test-mode skip
     * of the removal sent during an update.
     */
    private inner class PackageRemovedReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (AppPrefs.getBoolean("is_show_trigger", true)) {
                if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "hold_start_triggers")) {
                    try {
                        val detectUpdateTest = AppPrefs.getInt(0, "test_detect_update_new")
                        val isUpdateTest = (detectUpdateTest == 1)
                        val extras = intent.extras
                        // in test mode app updates are not reported as removals
                        if (isUpdateTest && extras != null && extras.containsKey(Intent.EXTRA_REPLACING) &&
                                extras.getBoolean(Intent.EXTRA_REPLACING)) {
                            return
                        }
                        val action = intent.action
                        // A REPLACED broadcast, which this receiver's filter also accepts, ends
                        // here because its action is not ACTION_PACKAGE_REMOVED.
                        if (!action.equals(Intent.ACTION_PACKAGE_REMOVED, false)) {
                            return
                        }

                        val params = Bundle()
                        val analytics = FirebaseAnalytics.getInstance(context)
                        AnalyticsHolder.analytics = analytics
                        analytics.logEvent("app_uninstalled_trigger", params)
                        YandexMetrica.reportEvent("app_uninstalled_trigger", HashMap<String, Any>())
                        Log.d("logger_green", "report_event: app_uninstalled_trigger")
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            showTriggerNotification(context, "trigger_app_uninstalled")
                        } else {
                            showTriggerModal(context, "trigger_app_uninstalled")
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Active only when "test_trig_push_design_and_unlock_scr_new" is exactly 2 and the last unlock
     * trigger is at least 3 hours old. It shows either the RAM or the uninstalled-app variant,
     * chosen at random.
     */
    private inner class UserPresentReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (AppPrefs.getBoolean("is_show_trigger", true)) {
                if (System.currentTimeMillis() >= AppPrefs.getLong(0L, "hold_start_triggers")) {
                    val isUnlockScreenTest = AppPrefs.getInt(0, "test_trig_push_design_and_unlock_scr_new") == 2
                    if (isUnlockScreenTest) {
                        if (AppPrefs.getLong(0L, "trigger_unlock_scr_limit") + TimeUnit.HOURS.toMillis(3) <= System.currentTimeMillis()) {
                            try {
                                val action = intent.action
                                if (!action.equals(Intent.ACTION_USER_PRESENT, false)) {
                                    return
                                }
                                // The range holds 999,001 numbers: 499,500 even ones pick RAM and
                                // 499,501 odd ones pick the uninstalled variant, so the split is
                                // about even.
                                val isRam = (999..999999).random() % 2 == 0
                                val type = if (isRam) {
                                    val params = Bundle()
                                    val analytics = FirebaseAnalytics.getInstance(context)
                                    AnalyticsHolder.analytics = analytics
                                    analytics.logEvent("unlock_scr_ram_trigger", params)
                                    YandexMetrica.reportEvent("unlock_scr_ram_trigger", HashMap<String, Any>())
                                    Log.d("logger_green", "report_event: unlock_scr_ram_trigger")
                                    "trigger_unlock_scr_ram"
                                } else {
                                    val params = Bundle()
                                    val analytics = FirebaseAnalytics.getInstance(context)
                                    AnalyticsHolder.analytics = analytics
                                    analytics.logEvent("unlock_scr_uninstalled_trigger", params)
                                    YandexMetrica.reportEvent("unlock_scr_uninstalled_trigger", HashMap<String, Any>())
                                    Log.d("logger_green", "report_event: unlock_scr_uninstalled_trigger")
                                    "trigger_unlock_scr_uninstalled"
                                }
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    showTriggerNotification(context, type)
                                } else {
                                    showTriggerModal(context, type)
                                }
                                // Written only after a trigger has been shown; if something throws
                                // earlier, the catch skips this line, and the next unlock tries
                                // again without waiting 3 hours.
                                AppPrefs.setLong(System.currentTimeMillis(), "trigger_unlock_scr_limit")
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared, process-wide state and trigger functions that can be called without a service
     * instance, for example from the receivers or from other classes.
     */
    companion object {
        @JvmField
        var isRunning = false
        /**
         * Kept only in memory, so it resets to false whenever the process restarts, and a low
         * level can trigger again after a restart.
         */
        var lowBatteryShown = false

        /**
         * Logs through EventLogger and then follows the same Android 10 split as the receivers: a
         * notification on 10 and later, a modal activity before that.
         */
        fun showRamTrigger(context: Context) {
            val analytics = FirebaseAnalytics.getInstance(context)
            AnalyticsHolder.analytics = analytics
            EventLogger.logEvent(analytics, "ram_trigger",
                    "ram_trigger", "logger_green",
                    "report_event: ram_trigger")
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                showTriggerNotification(context, "trigger_ram")
            } else {
                showTriggerModal(context, "trigger_ram")
            }
        }

        /**
         * Same flow as showRamTrigger, using the heat event and the "trigger_heat" type.
         */
        fun showHeatTrigger(context: Context) {
            val analytics = FirebaseAnalytics.getInstance(context)
            AnalyticsHolder.analytics = analytics
            EventLogger.logEvent(analytics, "heat_trigger",
                    "heat_trigger", "logger_green",
                    "report_event: heat_trigger")
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                showTriggerNotification(context, "trigger_heat")
            } else {
                showTriggerModal(context, "trigger_heat")
            }
        }

        /**
         * Same flow as showRamTrigger, using the low-battery event and the "trigger_low_battery"
         * type.
         */
        fun showLowBatteryTrigger(context: Context) {
            val analytics = FirebaseAnalytics.getInstance(context)
            AnalyticsHolder.analytics = analytics
            EventLogger.logEvent(analytics, "low_battery_trigger",
                    "low_battery_trigger", "logger_green",
                    "report_event: low_battery_trigger")
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                showTriggerNotification(context, "trigger_low_battery")
            } else {
                showTriggerModal(context, "trigger_low_battery")
            }
        }

        /**
         * Maps a trigger type to a modal activity intent, logging a "_modal" event for each type.
         * An unknown type returns before anything is started.
         */
        fun showTriggerModal(context: Context, type: String) {
            val dialogIntent = when (type) {
                "trigger_power_connected" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("power_connected_trigger_modal", params)
                    YandexMetrica.reportEvent("power_connected_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: power_connected_trigger_modal")
                    val intent = Intent(context, TriggerPowerModal::class.java)
                    // The connected and disconnected cases share TriggerPowerModal; this boolean
                    // is the only thing that tells them apart.
                    intent.putExtra("is_connected_power", true)
                    intent
                }
                "trigger_power_disconnected" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("power_disconnected_trigger_modal", params)
                    YandexMetrica.reportEvent("power_disconnected_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: power_disconnected_trigger_modal")
                    val intent = Intent(context, TriggerPowerModal::class.java)
                    intent.putExtra("is_connected_power", false)
                    intent
                }
                "trigger_app_installed" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("app_installed_trigger_modal", params)
                    YandexMetrica.reportEvent("app_installed_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: app_installed_trigger_modal")
                    Intent(context, TriggerAppInstalledModal::class.java)
                }
                "trigger_app_uninstalled" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("app_uninstalled_trigger_modal", params)
                    YandexMetrica.reportEvent("app_uninstalled_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: app_uninstalled_trigger_modal")
                    Intent(context, TriggerAppUninstalledModal::class.java)
                }
                "trigger_low_battery" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("low_battery_trigger_modal", params)
                    YandexMetrica.reportEvent("low_battery_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: low_battery_trigger_modal")
                    Intent(context, TriggerLowBatteryModal::class.java)
                }
                "trigger_heat" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("heat_trigger_modal", params)
                    YandexMetrica.reportEvent("heat_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: heat_trigger_modal")
                    Intent(context, TriggerHeatModal::class.java)
                }
                "trigger_ram" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("ram_trigger_modal", params)
                    YandexMetrica.reportEvent("ram_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: ram_trigger_modal")
                    Intent(context, TriggerRamModal::class.java)
                }
                "trigger_unlock_scr_ram" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("unlock_scr_ram_trigger_modal", params)
                    YandexMetrica.reportEvent("unlock_scr_ram_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: unlock_scr_ram_trigger_modal")
                    // The unlock variants reuse the RAM and uninstalled-app modals and mark
                    // themselves with "is_from_unlock_scr".
                    val intent = Intent(context, TriggerRamModal::class.java)
                    intent.putExtra("is_from_unlock_scr", true)
                    intent
                }
                "trigger_unlock_scr_uninstalled" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("unlock_scr_uninstalled_trigger_modal", params)
                    YandexMetrica.reportEvent("unlock_scr_uninstalled_trigger_modal", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: unlock_scr_uninstalled_trigger_modal")
                    val intent = Intent(context, TriggerAppUninstalledModal::class.java)
                    intent.putExtra("is_from_unlock_scr", true)
                    intent
                }
                else -> return
            }
            // Starting an activity from a service or receiver Context requires
            // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
            dialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(dialogIntent)
        }

        /**
         * Fills in texts, notification id, request code and picture for the type, picks one of
         * three layouts, and posts a high-priority notification that opens MainActivity with the
         * type as an extra. An unknown type still posts: empty texts, id 0 and request code 0.
         */
        fun showTriggerNotification(context: Context, type: String) {
            val intent = Intent(context, MainActivity::class.java)
            // Chooses between the two older layouts, and matters only when the icon design is off.
            val isPushAndModalTest = AppPrefs.getInt(0, "test_push_and_modal_new") == 1
            var header = ""
            var message = ""
            var buttonText = ""
            var pushId = 0
            var pendingIntentId = 0
            var pictureId = 0
            when (type) {
                "trigger_power_connected" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("power_connected_trigger_push", params)
                    YandexMetrica.reportEvent("power_connected_trigger_push", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: power_connected_trigger_push")
                    header = context.getString(R.string.trigger_power_title)
                    message = context.getString(R.string.trigger_power_text)
                    buttonText = context.getString(R.string.optimize)
                    // Each trigger kind has its own notification id, so a repeat of the same kind
                    // replaces its earlier notification instead of stacking.
                    pushId = 9341
                    pendingIntentId = 1
                    pictureId = R.drawable.charge_line_icon
                }
                "trigger_power_disconnected" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("power_disconnected_trigger_push", params)
                    YandexMetrica.reportEvent("power_disconnected_trigger_push", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: power_disconnected_trigger_push")
                    header = context.getString(R.string.trigger_power_title)
                    message = context.getString(R.string.trigger_power_text)
                    buttonText = context.getString(R.string.optimize)
                    pushId = 9342
                    pendingIntentId = 2
                    pictureId = R.drawable.charge_line_icon
                }
                "trigger_app_installed" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("app_installed_trigger_push", params)
                    YandexMetrica.reportEvent("app_installed_trigger_push", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: app_installed_trigger_push")
                    header = context.getString(R.string.trigger_installed_title)
                    message = context.getString(R.string.trigger_installed_text)
                    buttonText = context.getString(R.string.clear)
                    pushId = 9343
                    pendingIntentId = 3
                    pictureId = R.drawable.trigger_modal_icon2
                }
                "trigger_app_uninstalled" -> {
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    EventLogger.logEvent(analytics, "app_uninstalled_trigger_push",
                            "app_uninstalled_trigger_push", "logger_green",
                            "report_event: app_uninstalled_trigger_push")
                    // nextInt(18, 68) returns 18 to 67, so the size is 18 to 67 MiB. For example,
                    // 20 gives 20,971,520 bytes; the largest, 67 MiB, is 70,254,592, which still
                    // fits in Int before toLong.
                    val scanSize = (Random.nextInt(18, 68) * 1024 * 1024).toLong()
                    val scanSizeText = DeviceCleaner.reduceToUnit(scanSize)

                    header = context.getString(R.string.trigger_uninstalled_title)
                    message = context.getString(R.string.trigger_uninstalled_text, scanSizeText.toString())
                    buttonText = context.getString(R.string.clear)
                    pushId = 9344
                    pendingIntentId = 4
                    pictureId = R.drawable.app_cloud_icon
                }
                "trigger_low_battery" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("low_battery_trigger_push", params)
                    YandexMetrica.reportEvent("low_battery_trigger_push", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: low_battery_trigger_push")
                    header = context.getString(R.string.trigger_low_battery_title)
                    message = context.getString(R.string.trigger_low_battery_text)
                    buttonText = context.getString(R.string.trigger_low_battery_btn)
                    pushId = 9345
                    pendingIntentId = 5
                    pictureId = R.drawable.charge_line_icon
                }
                "trigger_heat" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("heat_trigger_push", params)
                    YandexMetrica.reportEvent("heat_trigger_push", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: heat_trigger_push")
                    header = context.getString(R.string.trigger_heat_title)
                    message = context.getString(R.string.trigger_heat_text)
                    buttonText = context.getString(R.string.trigger_heat_btn)
                    pushId = 9346
                    pendingIntentId = 6
                    pictureId = R.drawable.heat_trigger_icon
                }
                "trigger_ram" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("ram_trigger_push", params)
                    YandexMetrica.reportEvent("ram_trigger_push", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: ram_trigger_push")
                    header = context.getString(R.string.trigger_ram_title)
                    message = context.getString(R.string.trigger_ram_text)
                    buttonText = context.getString(R.string.trigger_ram_btn)
                    pushId = 9347
                    pendingIntentId = 7
                    pictureId = R.drawable.ram_noise
                }
                "trigger_unlock_scr_ram" -> {
                    val params = Bundle()
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    analytics.logEvent("unlock_scr_ram_trigger_push", params)
                    YandexMetrica.reportEvent("unlock_scr_ram_trigger_push", HashMap<String, Any>())
                    Log.d("logger_green", "report_event: unlock_scr_ram_trigger_push")
                    header = context.getString(R.string.trigger_ram_title)
                    message = context.getString(R.string.trigger_ram_text)
                    buttonText = context.getString(R.string.trigger_ram_btn)
                    // Reuses the RAM trigger's id 9347 and request code 7, so an unlock RAM
                    // notification replaces a RAM one. Both map to the same PendingIntent slot,
                    // because extras do not count when PendingIntents are matched.
                    pushId = 9347
                    pendingIntentId = 7
                    pictureId = R.drawable.ram_noise
                }
                "trigger_unlock_scr_uninstalled" -> {
                    val analytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsHolder.analytics = analytics
                    EventLogger.logEvent(analytics, "unlock_scr_uninstalled_trigger_push",
                            "unlock_scr_uninstalled_trigger_push", "logger_green",
                            "report_event: unlock_scr_uninstalled_trigger_push")
                    val scanSize = (Random.nextInt(18, 68) * 1024 * 1024).toLong()
                    val scanSizeText = DeviceCleaner.reduceToUnit(scanSize)

                    header = context.getString(R.string.trigger_uninstalled_title)
                    message = context.getString(R.string.trigger_uninstalled_text, scanSizeText.toString())
                    buttonText = context.getString(R.string.clear)
                    // Shares id 9344 and request code 4 with "trigger_app_uninstalled", so the two
                    // replace each other.
                    pushId = 9344
                    pendingIntentId = 4
                    pictureId = R.drawable.app_cloud_icon
                }
                else -> {
                    pictureId = R.drawable.trigger_modal_icon2
                }
            }

            // MainActivity receives the type under "start_optimize_trigger" whichever layout is
            // used.
            intent.putExtra("start_optimize_trigger", type)

            var design = 0
            // Any value above 0 picks the icon layout, while UserPresentReceiver acts only on the
            // exact value 2, so a value of 1 switches the design without enabling unlock triggers.
            if (AppPrefs.getInt(0, "test_trig_push_design_and_unlock_scr_new") > 0) {
                design = 2        //с новым дизайном
            }
            // Only the icon layout uses this shared label; the two older layouts show the per-type
            // buttonText.
            val newDesignButtonText = context.getString(R.string.correct)
            val pushView = if (design == 0) {
                if (isPushAndModalTest) {
                    RemoteViews(context.packageName, R.layout.push_view_test).apply {
                        setTextViewText(R.id.titlePushTest, header)
                        setTextViewText(R.id.textPushTest, message)
                        setTextViewText(R.id.buttonPushTest, buttonText)
                    }
                } else {
                    RemoteViews(context.packageName, R.layout.push_view).apply {
                        setTextViewText(R.id.titlePush, header)
                        setTextViewText(R.id.textPush, message)
                        setTextViewText(R.id.buttonPush, buttonText)
                    }
                }
            } else {
                RemoteViews(context.packageName, R.layout.trigger_view_with_icon).apply {
                    setImageViewResource(R.id.icoMod, pictureId)
                    setTextViewText(R.id.titlePush, header)
                    setTextViewText(R.id.textPush, message)
                    setTextViewText(R.id.buttonPush, newDesignButtonText)
                }
            }

            // The request code comes from the type, giving each trigger kind its own
            // PendingIntent.
            val pendingIntent = PendingIntent.getActivity(context,
                    pendingIntentId, intent, DeviceCleaner.getPendingIntentFlags())
            val pushSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            // Priority, sound, vibration and defaults set on the builder govern only releases
            // before Android 8; from Android 8 the channel's settings govern.
            val pushBuilder = NotificationBuilder(context, "trigger.green.clean.smartphone.channel").apply {
                setNumber(1)
                setSound(pushSound)
                setAutoCancel(true)
                setCustomContentView(pushView)
                setCustomBigContentView(pushView)
                setSmallIcon(R.drawable.app_icon_system)
                setPriority(android.app.Notification.PRIORITY_MAX)
                setCategory(android.app.Notification.CATEGORY_CALL)
                setDefaults(android.app.Notification.DEFAULT_ALL)
                setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
                setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                setContentIntent(pendingIntent)
                // With high priority, the full-screen intent may open MainActivity directly when
                // the device is locked or idle; otherwise it is shown as a heads-up notification.
                setFullScreenIntent(pendingIntent, true)
            }
            val pushManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // After a channel exists its importance, sound and vibration can only be changed
                // by the user, so edits to these values reach existing installs only under a new
                // channel id.
                val channel = NotificationChannel("trigger.green.clean.smartphone.channel",
                        context.getString(R.string.name_app2_pic),
                        NotificationManager.IMPORTANCE_HIGH).apply {
                    setShowBadge(false)
                    enableLights(true)
                    enableVibration(true)
                    setSound(pushSound, attributes)
                }
                pushManager.createNotificationChannel(channel)
            }
            val notification = pushBuilder.build()
            // Posted under the per-type id; an unknown type posts under id 0.
            pushManager.notify(pushId, notification)
        }

        @JvmStatic
        fun scheduleWidgetUpdate(context: Context) {
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, UpdateWidgetOnTimeReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, 222,
                    intent, DeviceCleaner.getPendingIntentFlags())
            val calendar = Calendar.getInstance()
            // Targets 30 minutes from now with seconds zeroed but milliseconds left, e.g. 10:15:42
            // becomes 10:45:00 plus the current milliseconds.
            calendar.add(Calendar.MINUTE, 30)
            calendar.set(Calendar.SECOND, 0)
            // One-shot RTC_WAKEUP alarm that may fire within a 1000 ms window from the target time
            // and wakes the device to deliver the broadcast to UpdateWidgetOnTimeReceiver.
            alarm.setWindow(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, 1000, pendingIntent)
        }
    }
}
