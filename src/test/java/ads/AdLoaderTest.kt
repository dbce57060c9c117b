/*
 * Robolectric tests that run ApplicationClass.onCreate and AdLoader against AppServer. They check
 * that the install request stores a settings row, that a stale row is fetched again, and that
 * stored events are posted in batches and then removed.
 */
package ads

import com.green.clean.smartphone.ApplicationClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest : ServerTestBase() {
    @Test
    fun appStartSendsInstallInfoAndStoresTheSetting() {
        (app as ApplicationClass).onCreate()
        // The install request completes asynchronously, so the test polls until the settings row
        // appears.
        waitFor { db.getSettingDao().getSetting() != null }
        val setting = db.getSettingDao().getSetting()!!
        assertEquals(100000L, setting.minPrice)
        assertEquals("us", setting.geo)
        assertTrue(setting.isValidUser)
        assertTrue(setting.expire > System.currentTimeMillis() + 86_000_000)
        val request = AppServer.requests("/install").single()
        assertEquals("key=YOUR_API_KEY", request.query)
        assertTrue(request.body.contains("\"bundlePackage\":\"com.green.clean.smartphone\""))
        assertTrue(request.body, request.body.contains("\"versionApp\":\"1.0(1)\""))
    }

    @Test
    fun expiredSettingIsAskedAgainAndTheServersValidityIsKept() {
        // This row must count as stale: the wait below expects its min price of 5 to be replaced
        // by the server's 100000 while its geo, de, is kept.
        db.getSettingDao().addOrUpdate(5, 5, 5, true, "de", 3, -1)
        AppServer.data.getAsJsonObject("settings").addProperty("isValidUser", false)
        (app as ApplicationClass).onCreate()
        waitFor { db.getSettingDao().getSetting()!!.minPrice == 100000L }
        val setting = db.getSettingDao().getSetting()!!
        assertEquals(false, setting.isValidUser)
        assertEquals("de", setting.geo)
        // A second onCreate with a fresh row must send no further install request; the sleep gives
        // any stray request time to arrive.
        val sent = AppServer.requests("/install").size
        (app as ApplicationClass).onCreate()
        Thread.sleep(300)
        assertEquals(sent, AppServer.requests("/install").size)
    }

    @Test
    fun loadAdsSendsTheStoredEventsTenAtATimeAndDeletesThem() {
        // Twelve events, h0 to h11, with types alternating 1 and 2: the first batch ends at h9 and
        // the second holds h10 and h11.
        repeat(12) { db.getEventDao().insertEvent(1 + it % 2, "h$it") }
        AdLoader().loadAds()
        waitFor { db.getEventDao().getUnsyncedEvents().isEmpty() }
        val sent = AppServer.requests("/events")
        assertEquals(2, sent.size)
        assertTrue(sent[0].body.contains("\"hash\":\"h9\"") && !sent[0].body.contains("\"hash\":\"h10\""))
        assertTrue(sent[1].body.contains("\"hash\":\"h11\",\"type\":2"))
    }
}
