/*
 * Checks the notifications WorkerService posts from system broadcasts once it is created. Creating
 * it marks it running, schedules a widget-refresh alarm about 30 minutes ahead and posts
 * notification 145, which holds the widget. Each trigger broadcast then posts its own
 * notification, with ids 9341 to 9347, and its tap carries a start_optimize_trigger extra. What
 * gets posted depends on the is_show_trigger switch and on hold times kept in AppPrefs. It also
 * depends on the A/B values that the @Before step fixes, which choose the layouts and whether an
 * update counts as an install.
 */
package com.green.clean.smartphone

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.prefs.AppPrefs
import com.green.clean.smartphone.receivers.UpdateWidgetOnTimeReceiver
import com.green.clean.smartphone.screens.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WorkerServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val now = System.currentTimeMillis()

    @Before
    fun startService() {
        // the app draws these A/B values at random: each test sets those it reads
        for (test in listOf("test_push_and_modal_new", "test_trig_push_design_and_unlock_scr_new",
                "test_detect_update_new", "test_start_service_fcm_new")) AppPrefs.setInt(0, test)
        // The flag lives on the class rather than on a service instance, so it is reset before
        // each test.
        WorkerService.lowBatteryShown = false
        Robolectric.buildService(WorkerService::class.java).create()
    }

    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        // Idling the main looper lets the receivers run before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The temperature is in tenths of a degree, so 350 means 35.0 and 250 means 25.0.
     */
    private fun battery(level: Int, tenthsOfDegree: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree)

    /**
     * Id 145 is the widget notification, left out so only trigger notifications are compared.
     */
    private fun shown() = shadowOf(manager).activeNotifications.map { it.id }.filter { it != 145 }.sorted()

    private fun tapOpens(id: Int) = shadowOf(shadowOf(manager).getNotification(id).contentIntent).savedIntent
            .getStringExtra("start_optimize_trigger")

    @Test
    fun widgetNotificationButtonsIconsAndRefresh() {
        assertTrue(WorkerService.isRunning)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(UpdateWidgetOnTimeReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // The refresh alarm falls between 29 and 30 minutes after the test started.
        assertTrue(alarm.triggerAtTime in now + TimeUnit.MINUTES.toMillis(29)..now + TimeUnit.MINUTES.toMillis(30))
        val widget = shadowOf(manager).getNotification(145).contentView.apply(app, FrameLayout(app))
        // Before any optimization, the temperature icon is the plain one.
        assertEquals(R.drawable.cpu_temperature_icon, shadowOf(widget.findViewById<ImageView>(R.id.widgetTempIcon)!!.drawable).createdFromResId)

        // an optimization done: the alarm's refresh shows it, and the buttons still open MainActivity
        AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "temp")
        send(Intent(app, UpdateWidgetOnTimeReceiver::class.java))
        val refreshed = shadowOf(manager).getNotification(145).contentView.apply(app, FrameLayout(app))
        // A temperature optimization saved just now switches it to the cool icon.
        assertEquals(R.drawable.temp_cool_icon, shadowOf(refreshed.findViewById<ImageView>(R.id.widgetTempIcon)!!.drawable).createdFromResId)
        for (button in listOf(R.id.widgetHomeBtn, R.id.widgetTempBtn, R.id.widgetBatteryBtn, R.id.widgetSpeedBtn, R.id.widgetTrashBtn)) {
            refreshed.findViewById<View>(button)!!.performClick()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component!!.className)
            // Robolectric keeps the one Intent the service fills in turn (a device copies each), so
            // every button reads the last value
            assertEquals("widget_type_trash", started.getStringExtra("widget_type"))
        }
    }

    @Test
    fun eachTriggerPostsItsNotificationFromItsBroadcast() {
        AppPrefs.setInt(2, "test_trig_push_design_and_unlock_scr_new")
        send(Intent(Intent.ACTION_USER_PRESENT))
        // A/B value 2 enables the unlock-screen trigger, whose tap extra starts with the
        // trigger_unlock_scr_ prefix.
        assertTrue(tapOpens(shown().single())!!.startsWith("trigger_unlock_scr_"))
        manager.cancelAll()
        AppPrefs.setInt(0, "test_trig_push_design_and_unlock_scr_new")

        send(Intent(Intent.ACTION_POWER_CONNECTED))
        send(Intent(Intent.ACTION_POWER_DISCONNECTED))
        send(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")))
        send(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app")))
        // One battery broadcast at level 20 and 35.0 degrees raises three triggers: low battery,
        // heat and RAM, with ids 9345 to 9347.
        send(battery(20, 350))
        assertEquals(listOf(9341, 9342, 9343, 9344, 9345, 9346, 9347), shown())
        assertEquals(listOf("trigger_power_connected", "trigger_power_disconnected", "trigger_app_installed",
                "trigger_app_uninstalled", "trigger_low_battery", "trigger_heat", "trigger_ram"), shown().map { tapOpens(it) })
        assertEquals(R.layout.push_view, shadowOf(manager).getNotification(9346).contentView.layoutId)
        // Heat and RAM store a time no earlier than the test's start as their limits.
        assertTrue(AppPrefs.getLong(0L, "trigger_temp_limit") >= now && AppPrefs.getLong(0L, "trigger_ram_limit") >= now)
    }

    @Test
    fun triggersWaitForTheirSwitchAndHoldTimes() {
        // With is_show_trigger false the power broadcast posts nothing, and a hold one minute
        // ahead blocks the battery triggers as well.
        AppPrefs.putBoolean("is_show_trigger", false)
        send(Intent(Intent.ACTION_POWER_CONNECTED))
        AppPrefs.putBoolean("is_show_trigger", true)
        AppPrefs.putLong(now + 60_000, "hold_start_triggers")
        send(battery(20, 350))
        assertEquals(emptyList<Int>(), shown())

        AppPrefs.putLong(0L, "hold_start_triggers")
        // With the hold cleared, this broadcast fires the triggers and sets their limits; their
        // notifications are then cancelled.
        send(battery(20, 350))
        manager.cancelAll()
        // within the hour of heat and RAM, and low battery not re-armed by a charge of 30 % or more
        send(battery(20, 350))
        assertEquals(emptyList<Int>(), shown())
        // Level 30 at 25.0 degrees re-arms low battery without raising heat. Moving the heat limit
        // 61 minutes back lets heat fire again. So level 29 at 35.0 degrees posts low battery and
        // heat, while RAM is still inside its hour.
        send(battery(30, 250))
        AppPrefs.putLong(now - TimeUnit.MINUTES.toMillis(61), "trigger_temp_limit")
        send(battery(29, 350))
        assertEquals(listOf(9345, 9346), shown())

        // the unlock screen's own three hours
        AppPrefs.setInt(2, "test_trig_push_design_and_unlock_scr_new")
        AppPrefs.putLong(now - TimeUnit.HOURS.toMillis(2), "trigger_unlock_scr_limit")
        send(Intent(Intent.ACTION_USER_PRESENT))
        // The limit keeps its two-hour-old value, which shows the trigger did not fire.
        assertEquals(now - TimeUnit.HOURS.toMillis(2), AppPrefs.getLong(0L, "trigger_unlock_scr_limit"))
    }

    @Test
    fun fcmStartedServiceHoldsBatteryTriggersWhenMemoryIsShort() {
        // A/B value 1 together with fcm_start makes the service follow fcm_show_hold; a recent
        // speedup and no available memory complete the setup.
        AppPrefs.setInt(1, "test_start_service_fcm_new")
        AppPrefs.putBoolean("fcm_start", true)
        AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "speedup")
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            totalMem = Long.MAX_VALUE / 2
            availMem = 0
        })
        // A hold one minute ahead keeps the battery broadcast from posting anything.
        AppPrefs.putLong(now + 60_000, "fcm_show_hold")
        send(battery(20, 350))
        assertEquals(emptyList<Int>(), shown())
        AppPrefs.putLong(0L, "fcm_show_hold")
        send(battery(20, 350))
        assertEquals(listOf(9345), shown())
        // Once the hold clears, only low battery (9345) posts, and the hold is set again at least
        // 3,000,000 ms (50 minutes) ahead.
        assertTrue(AppPrefs.getLong(0L, "fcm_show_hold") >= now + 3_000_000)
    }

    @Test
    fun abValuesPickTheLayoutAndTheUpdateRule() {
        AppPrefs.setInt(1, "test_push_and_modal_new")
        send(Intent(Intent.ACTION_POWER_CONNECTED))
        // Value 1 of test_push_and_modal_new picks the test layout; value 1 of the design test
        // then gives the layout with an icon, which wins while both are 1.
        assertEquals(R.layout.push_view_test, shadowOf(manager).getNotification(9341).contentView.layoutId)
        AppPrefs.setInt(1, "test_trig_push_design_and_unlock_scr_new")
        send(Intent(Intent.ACTION_POWER_CONNECTED))
        assertEquals(R.layout.trigger_view_with_icon, shadowOf(manager).getNotification(9341).contentView.layoutId)
        // the unlock screen needs the value 2
        send(Intent(Intent.ACTION_USER_PRESENT))
        assertEquals(0L, AppPrefs.getLong(0L, "trigger_unlock_scr_limit"))

        // EXTRA_REPLACING marks the package as an update rather than a first install.
        val update = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")).putExtra(Intent.EXTRA_REPLACING, true)
        AppPrefs.setInt(1, "test_detect_update_new")
        send(update)
        // With the update rule at 1, an update posts no install notification; at 0, it counts as
        // an install.
        assertNull(shadowOf(manager).getNotification(9343))
        AppPrefs.setInt(0, "test_detect_update_new")
        send(update)
        assertEquals("trigger_app_installed", tapOpens(9343))
    }
}
