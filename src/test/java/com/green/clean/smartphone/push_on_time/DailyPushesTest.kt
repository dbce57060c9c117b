/*
 * Checks the daily pushes scheduled from MainActivity and the receivers behind them. Setting up
 * MainActivity schedules five daily alarms besides the widget refresh. Firing them in the default
 * inner push mode posts notifications 1101 to 1103, each with its own push_type tap extra. The
 * rotating-message receiver cycles through three titles, and push_new_test2 decides what channel
 * four posts. Value 1 silences the rotating and channel-four pushes, and outerpush mode silences
 * the every-day push.
 */
package com.green.clean.smartphone.push_on_time

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.pushnotify.ChannelFourPushReceiver
import app.prefs.AppPrefs
import com.green.clean.smartphone.R
import com.green.clean.smartphone.receivers.UpdateWidgetOnTimeReceiver
import com.green.clean.smartphone.screens.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyPushesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Value 0 keeps the plain layout that title() reads through R.id.titlePush.
     */
    @Before
    fun plainLayout() = AppPrefs.setInt(0, "test_push_and_modal_new")

    private fun shown() = manager.activeNotifications.map { it.id }.sorted()

    private fun title(id: Int) = manager.getNotification(id).contentView.apply(app, FrameLayout(app))
            .findViewById<TextView>(R.id.titlePush)!!.text.toString()

    private fun tapExtra(id: Int, name: String) =
            shadowOf(manager.getNotification(id).contentIntent).savedIntent.getStringExtra(name)

    private fun send(receiver: Class<*>) {
        app.sendBroadcast(Intent(app, receiver))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dailyAlarmsPostThePushesOfTheGroup() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
                .filter { shadowOf(it.operation).savedIntent.component!!.className != UpdateWidgetOnTimeReceiver::class.java.name }
        assertEquals(5, alarms.size)
        alarms.forEach { assertEquals(AlarmManager.INTERVAL_DAY, it.interval) }
        // Sending each alarm's PendingIntent runs its receiver as the alarm itself would.
        alarms.forEach { it.operation!!.send() }
        shadowOf(Looper.getMainLooper()).idle()
        // innerpush by default, and push_new_test2 unset: channels four and five stay silent
        assertEquals(listOf(1101, 1102, 1103), shown())
        assertEquals(app.getString(R.string.push_every_day_title), title(1101))
        assertEquals("push_type_every_day", tapExtra(1101, "push_type"))
        assertEquals("push_type_every_day_random", tapExtra(1102, "push_type"))
        assertEquals("push_type_different_message_internet", tapExtra(1103, "push_type"))
    }

    @Test
    fun messagesRotateAndFollowGroupAndTest() {
        // Four sends in a row give titles 1, 2, 3 and then 1 again, so the rotation wraps after
        // three messages.
        val titles = (1..4).map {
            send(PushEveryDayDifferentMessages::class.java)
            title(1103)
        }
        assertEquals(listOf(R.string.push_different_message_title1, R.string.push_different_message_title2,
                R.string.push_different_message_title3, R.string.push_different_message_title1).map(app::getString), titles)
        // Value 2 lets channel four post id 1104 with the second title and a clear optimization
        // extra.
        AppPrefs.setInt(2, "push_new_test2")
        send(ChannelFourPushReceiver::class.java)
        assertEquals(app.getString(R.string.push_different_message_title2), title(1104))
        assertEquals("clear", tapExtra(1104, "start_optimize_push"))

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        AppPrefs.setInt(1, "push_new_test2")
        send(PushEveryDayDifferentMessages::class.java)
        send(ChannelFourPushReceiver::class.java)
        AppPrefs.putString("push_mode", "outerpush")
        send(PushEveryDay::class.java)
        assertEquals(emptyList<Int>(), shown())
    }
}
