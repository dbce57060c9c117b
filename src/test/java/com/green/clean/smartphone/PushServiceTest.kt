/*
 * Drives PushService.onMessageReceived with data-only RemoteMessages and checks what each payload
 * leaves behind. A service_check payload starts WorkerService, sets fcm_start and resets
 * fcm_show_hold. In the default push mode nothing is posted. In outerpush mode, a design payload
 * posts a custom-view notification whose icon is fetched over HTTP from a local server, and whose
 * tap opens MainActivity with optimization extras. A url payload posts a notification whose tap
 * opens its own link, logs the payload's metrics event and cancels only that notification.
 */
package com.green.clean.smartphone

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.prefs.AppPrefs
import com.google.firebase.messaging.RemoteMessage
import com.green.clean.smartphone.screens.activities.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val service = Robolectric.buildService(PushService::class.java).create().get()
    private var iconRequests = 0
    /**
     * A local HTTP server on a free port serves the app's icon drawable and counts the fetches, so
     * the test can check the icon was downloaded exactly once.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/icon.png") { exchange ->
            iconRequests++
            val png = File("src/main/res/drawable/icon.png").readBytes()
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Builds the message from a Bundle of string pairs, the form a data payload takes.
     */
    private fun receive(vararg data: Pair<String, String>) =
            service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test
    fun serviceCheckStartsTheServiceAndOuterPushShowsItsDesign() {
        // Marked as not running, so the service_check payload starts it.
        WorkerService.isRunning = false
        AppPrefs.putLong(5L, "fcm_show_hold")
        receive("service_check" to "yes", "common_push" to "ok")
        assertEquals(WorkerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(AppPrefs.getBoolean("fcm_start", false))
        // Receiving the check resets the hold from 5 to 0.
        assertEquals(0L, AppPrefs.getLong(5L, "fcm_show_hold"))
        assertTrue(manager.activeNotifications.isEmpty()) // innerpush by default

        AppPrefs.putString("push_mode", "outerpush")
        receive("common_push" to "ok", "design_push" to "2", "title" to "Title", "text" to "Text",
                "button_text" to "Go", "module" to "1", "url_icon_str" to "http://127.0.0.1:${server.address.port}/icon.png")
        val push = manager.activeNotifications.single().notification
        // Design value 2 picks the red layout.
        assertEquals(R.layout.fcm_push_red, push.contentView.layoutId)
        val view = push.contentView.apply(app, FrameLayout(app))
        assertEquals("Title Text Go", listOf(R.id.titleFcmPush, R.id.textFcmPush, R.id.buttonFcmPush)
                .joinToString(" ") { view.findViewById<TextView>(it)!!.text })
        assertEquals(1, iconRequests)
        assertEquals(Icon.TYPE_BITMAP, push.smallIcon.type)
        // The payload's module 1 appears in the tap intent as the speed optimization, together
        // with the from-push flag.
        val tap = shadowOf(push.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("speed", tap.getStringExtra("start_optimize_fcm"))
        assertTrue(tap.getBooleanExtra("app_start_from_fcm", false))
    }

    @Test
    fun urlPushOpensTheLinkThroughOpenReceiver() {
        AppPrefs.putString("push_mode", "outerpush")
        // A resolvable browser activity for both links gives the view intent from each push a
        // target.
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.browser"
                name = "com.example.browser.Browser"
                exported = true
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.browser" }
            }
        }
        for (url in listOf("https://example.com/first", "https://example.com/second")) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        }
        receive("common_push" to "ok", "url" to "https://example.com/first",
                "appmetrica_event_name" to "promo", "appmetrica_event_value" to "first")
        val first = manager.activeNotifications.single()
        receive("common_push" to "ok", "url" to "https://example.com/second")
        // A push without design_push gets the neutral layout.
        assertEquals(R.layout.fcm_push_neutral, first.notification.contentView.layoutId)

        // the older push keeps its own link and id
        first.notification.contentIntent.send()
        // Idling the main looper lets the receiver behind the pending intent run and start the
        // browser activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/first", shadowOf(app).nextStartedActivity.dataString)
        // The payload's event name and value appear in the metrics log.
        assertTrue(ShadowLog.getLogsForTag("YandexMetrica").any { it.msg == "reportEvent: promo {value=first}" })
        // Only the tapped notification is cancelled, and the second push stays.
        assertNull(manager.getNotification(first.id))
        assertEquals(1, manager.activeNotifications.size)
    }
}
