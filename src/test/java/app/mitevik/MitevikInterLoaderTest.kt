/*
 * Robolectric tests of MitevikInterLoader against AppServer. A load fetches a task from /ads and
 * stores it under the main key, and three empty answers set a hold in AppPrefs and fall back to an
 * InterstitialAds load.
 */
package app.mitevik

import ads.ServerTestBase
import androidx.appcompat.app.AppCompatActivity
import app.ads.InterstitialAds
import app.prefs.AppPrefs
import com.google.gson.JsonArray
import mitevik.model.MitevikTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class MitevikInterLoaderTest : ServerTestBase() {
    private val activity get() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun loadsATaskFromTheServerAndDropsExpiredShownOnes() {
        // A shown task with expiry 0, which the load is expected to remove.
        val expired = MitevikTask(0, 9, 5, "gone", "l", 1, "t", "b", "", "", "", "", "", "", "", "", "", 0)
        db.getTaskDao().insert(expired)
        MitevikInterLoader.loadInter(activity, "optimizations")
        // The load is requested for optimizations, but readiness is reported for main and the task
        // is stored under main.
        waitFor { MitevikInterLoader.interState.value == Pair("main", true) }
        assertEquals("task-1", MitevikInterLoader.mitevikInters["main"]!!.hash)
        assertNull(db.getTaskDao().findNotification(1))
        val request = AppServer.requests("/ads").single()
        assertEquals("key=YOUR_API_KEY", request.query)
        assertTrue(request.body.contains("\"bundlePackage\":\"com.green.clean.smartphone\""))

        // Once the stored task is cleared, a second load fills main before returning and sends no
        // further /ads request.
        MitevikInterLoader.mitevikInters.clear()
        MitevikInterLoader.loadInter(activity, "main")
        assertNotNull(MitevikInterLoader.mitevikInters["main"])
        assertEquals(1, AppServer.requests("/ads").size)
    }

    @Test
    fun threeEmptyAnswersSetTheHoldAndLoadGooglesAd() {
        // An empty tasks array makes every /ads answer empty; 3_500_000 ms puts the expected hold
        // more than about 58 minutes ahead.
        AppServer.data.add("tasks", JsonArray())
        MitevikInterLoader.loadInter(activity, "main")
        waitFor { InterstitialAds.loadedAds["main"] != null }
        assertEquals(3, AppServer.requests("/ads").size)
        assertTrue(AppPrefs.getLong(0, "mitevik_fail_hold") > System.currentTimeMillis() + 3_500_000)
        assertEquals(Pair("main", false), MitevikInterLoader.interState.value)
    }
}
