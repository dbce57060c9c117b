/*
 * Robolectric tests of InterstitialAds, reached partly through MitevikInterWrapper, with load
 * failures set through InterstitialAd.failLoadsWithCode. One test shows an ad and follows its paid
 * event into the settings row, AppPrefs and a request to the server root. The other checks how
 * long a loaded ad is reused and what happens when every load fails.
 */
package app.ads

import ads.ServerTestBase
import androidx.appcompat.app.AppCompatActivity
import app.mitevik.MitevikInterWrapper
import app.prefs.AppPrefs
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class InterstitialAdsTest : ServerTestBase() {
    /**
     * Builds and sets up a new activity on every read, so a test that needs one activity
     * throughout keeps it in a local.
     */
    private val activity get() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Resets the failure code so that loads in later tests succeed.
     */
    @After
    fun loadsComplete() {
        InterstitialAd.failLoadsWithCode = null
    }

    @Test
    fun googleAdIsShownAndItsPaidEventReachesSettingsAndServer() {
        AppPrefs.putString("install_referrer", "utm_source=test")
        // Seeds a stored show count of 4 and a current price of 500; after the show, both are
        // expected back at 0 and the settings show count at 1.
        AppPrefs.putLong(4, "mitevik_count_show")
        db.getSettingDao().addOrUpdate(100, 1, 0, true, "us", 10, 3_600_000)
        db.getSettingDao().setCurrentPrice(500)
        val activity = activity
        // With nothing loaded yet this starts a load, and the wait ends when adStatus reports the
        // optimizations ad as ready.
        MitevikInterWrapper.showOrLoadInter(activity, "optimizations")
        waitFor { InterstitialAds.adStatus.value == Pair("optimizations", true) }
        InterstitialAds.loadInterstitial(activity, "splash")
        waitFor { InterstitialAds.loadedAds["splash"] != null }
        MitevikInterWrapper.showInter(activity, "optimizations")
        assertEquals(Pair("optimizations", false), InterstitialAds.adStatus.value)
        val setting = db.getSettingDao().getSetting()!!
        assertEquals(listOf(0L, 1L), listOf(setting.currentPrice, setting.currentCountShow))
        assertEquals(0L, AppPrefs.getLong(-1, "mitevik_count_show"))
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("show_interstitial_ad") })
        waitFor { AppServer.requests("/").isNotEmpty() }
        assertTrue(AppServer.requests("/")[0].body.contains("\"revenueData\":[{\"revenue\":0,\"adsType\":1}]"))
    }

    @Test
    fun anAdIsReusedForAnHourAndThreeFailuresEndTheRetries() {
        InterstitialAds.loadInterstitial(activity, "splash")
        waitFor { InterstitialAds.loadedAds["splash"] != null }
        val first = InterstitialAds.loadedAds["splash"]
        InterstitialAds.loadInterstitial(activity, "splash")
        assertSame(first, InterstitialAds.loadedAds["splash"])
        // Backdating the load by one hour plus 1 ms makes the next call load a new ad, while the
        // immediate repeat above kept the same object.
        InterstitialAds.loadTimes["splash"] = System.currentTimeMillis() - 3_600_001
        InterstitialAds.loadInterstitial(activity, "splash")
        waitFor { InterstitialAds.loadedAds["splash"] != null }
        assertNotSame(first, InterstitialAds.loadedAds["splash"])

        InterstitialAd.failLoadsWithCode = 3
        InterstitialAds.loadInterstitial(activity, "analise")
        waitFor { ShadowLog.getLogs().any { it.msg.contains("fail_load_inter_code_3") } }
        // With code 3, every load fails; the test expects exactly one fail_load_inter report and a
        // false status for analise.
        assertEquals(1, ShadowLog.getLogs().count { it.msg == "report_event: fail_load_inter" })
        assertEquals(Pair("analise", false), InterstitialAds.adStatus.value)
    }
}
