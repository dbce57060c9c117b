/*
 * Tests how RevenueReporter sends a batch of revenue entries to the server's root path and what it
 * keeps in AppPrefs. A batch goes out as JSON holding the install referrer, an event_ad_sys list
 * and the entries. A success result clears the stored batch and the event_ad_sys pair. An empty
 * referrer or an error result leaves the batch stored as JSON. A kept batch is resent by
 * CheckReceiver only while is_active is false, and once when MainActivity goes to the background.
 */
package app.revenue

import ads.ServerTestBase
import android.content.Intent
import app.prefs.AppPrefs
import com.green.clean.smartphone.Host
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.api.CheckReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.AppServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RevenueReporterTest : ServerTestBase() {
    /**
     * Reports one entry with revenue 7, which the JSON shows with adsType 1.
     */
    private fun report() = RevenueReporter().reportRevenue(app, arrayListOf(RevenueData(7)))

    @Test
    fun batchGoesWithReferrerAndEventAdSysAndSuccessClearsIt() {
        AppPrefs.putString("install_referrer", "ref1")
        AppPrefs.putString("event_ad_sys", "sys1")
        AppPrefs.putLong(System.currentTimeMillis() + 60_000, "event_ad_sys_lifetime")
        AppPrefs.putString("revenue_data", "old")
        report()
        // The stored value "old" becomes an empty string once the server answers with success.
        waitFor { AppPrefs.getString("revenue_data", "?") == "" }
        val body = AppServer.requests("/").single().body
        assertTrue(body, body.startsWith("{\"utm\":\"ref1\",\"os\":"))
        assertTrue(body, body.endsWith("\"varpool\":[\"sys1\"],\"revenueData\":[{\"revenue\":7,\"adsType\":1}]}"))
        assertEquals("", AppPrefs.getString("event_ad_sys", "?"))
        // Success also empties event_ad_sys and sets its lifetime to 0.
        assertEquals(0L, AppPrefs.getLong(-1, "event_ad_sys_lifetime"))
    }

    @Test
    fun otherResultsKeepTheBatchAndCheckReceiverResendsItOnlyInTheBackground() {
        val json = "[{\"revenue\":7,\"adsType\":1}]"
        AppPrefs.putString("install_referrer", "")
        // With an empty referrer no request reaches the server, yet the batch is stored as JSON at
        // once.
        report()
        assertEquals(json, AppPrefs.getString("revenue_data", ""))
        AppPrefs.putString("install_referrer", "ref1")
        AppPrefs.putString("event_ad_sys", "sys1")
        AppPrefs.putString("revenue_data", "old")
        AppServer.data.addProperty("result", "error")
        report()
        // An error result writes the new batch over "old".
        waitFor { AppPrefs.getString("revenue_data", "") == json }
        // This time the sys1 value does not go out, and the list is sent empty.
        assertTrue(AppServer.requests("/")[0].body.contains("\"varpool\":[]"))

        AppPrefs.putBoolean("is_active", true)
        app.sendBroadcast(Intent(app, CheckReceiver::class.java))
        // While is_active is true the broadcast sends nothing, so the request count reaches 2 only
        // after is_active turns false.
        waitFor { true }
        AppPrefs.putBoolean("is_active", false)
        app.sendBroadcast(Intent(app, CheckReceiver::class.java))
        waitFor { AppServer.requests("/").size == 2 }
        assertTrue(AppServer.requests("/")[1].body.endsWith("\"revenueData\":$json}"))
    }

    @Test
    fun aKeptBatchGoesOutOnceWhenTheAppGoesToTheBackground() {
        Host.prepare()
        AppPrefs.putString("install_referrer", "ref1")
        AppPrefs.putString("revenue_data", "[{\"revenue\":7,\"adsType\":1}]")
        // Pausing and stopping MainActivity, after Host.prepare started the lifecycle provider,
        // takes the app to the background; a second of main-looper time lets the send begin.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { AppPrefs.getString("revenue_data", "?") == "" }
        assertTrue(AppServer.requests("/").single().body.endsWith("\"revenueData\":[{\"revenue\":7,\"adsType\":1}]}"))
    }
}
