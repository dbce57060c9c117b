/*
 * Checks, under Robolectric, how MitevikInterWrapper decides on and shows the interstitial behind
 * MitevikInterLoader. The first test seeds a setting that passes every rule. It then calls
 * showOrLoadInter and waits for the loader's state to read ("main", true). A second call starts
 * MitevikActivity, counts the show in AppPrefs and clears the loader's flag. The second test walks
 * shouldShowInter through the values it reads one at a time: the setting row, its show count, the
 * current price, the stored mitevik_count_show, mitevik_fail_hold and the valid-user flag.
 */
package app.mitevik

import ads.ServerTestBase
import androidx.appcompat.app.AppCompatActivity
import app.prefs.AppPrefs
import com.green.clean.smartphone.mitevik.MitevikActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MitevikInterWrapperTest : ServerTestBase() {
    /** A setting that passes every rule: valid user, one Google show paid 0, limits 1 show and price 100. */
    private fun cheapGoogleShows() {
        db.getSettingDao().addOrUpdate(100, 1, 0, true, "us", 10, 3_600_000)
        db.getSettingDao().incrementCountShow()
    }

    @Test
    fun mitevikAdIsPreloadedThenShownAndCounted() {
        // Nothing is loaded yet, so this first call is expected to start a load rather than a
        // show; the test waits for the loaded state before asking again.
        cheapGoogleShows()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MitevikInterWrapper.showOrLoadInter(activity, "optimizations")
        waitFor { MitevikInterLoader.interState.value == Pair("main", true) }
        MitevikInterWrapper.showInter(activity, "optimizations")
        assertEquals(MitevikActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The show raises the stored counter from 0 to 1, and the loader's flag drops back to
        // false, so a later show needs a new load.
        assertEquals(1L, AppPrefs.getLong(0, "mitevik_count_show"))
        assertEquals(Pair("main", false), MitevikInterLoader.interState.value)
    }

    @Test
    fun shouldShowInterRules() {
        // With no setting row stored, the rule answers false.
        assertFalse(MitevikInterWrapper.shouldShowInter())
        db.getSettingDao().addOrUpdate(100, 2, 0, true, "us", 10, 3_600_000)
        // Here the second value is 2, and the rule stays false until the DAO's show count reaches
        // it: counts 0 and 1 fail, and 2 passes.
        assertFalse(MitevikInterWrapper.shouldShowInter())
        db.getSettingDao().incrementCountShow()
        assertFalse(MitevikInterWrapper.shouldShowInter())
        db.getSettingDao().incrementCountShow()
        assertTrue(MitevikInterWrapper.shouldShowInter())
        db.getSettingDao().setCurrentPrice(101)
        // A current price of 101 against the setting's 100 fails, and putting it back to 100
        // passes again.
        assertFalse(MitevikInterWrapper.shouldShowInter())
        db.getSettingDao().setCurrentPrice(100)
        AppPrefs.putLong(10, "mitevik_count_show")
        // Under this setting, a stored mitevik_count_show of 10 fails while 11 passes.
        assertFalse(MitevikInterWrapper.shouldShowInter())
        AppPrefs.putLong(11, "mitevik_count_show")
        assertTrue(MitevikInterWrapper.shouldShowInter())
        AppPrefs.putLong(System.currentTimeMillis() + 60_000, "mitevik_fail_hold")
        // A fail hold one minute ahead blocks the show, and 0 clears it.
        assertFalse(MitevikInterWrapper.shouldShowInter())
        AppPrefs.putLong(0, "mitevik_fail_hold")
        db.getSettingDao().setValidUser(false)
        assertFalse(MitevikInterWrapper.shouldShowInter())
        db.getSettingDao().setValidUser(true)
        // After updateLimits with these values and an unbounded last one, the same row still
        // passes.
        db.getSettingDao().updateLimits(1, 100, 2, 1, 10, Long.MAX_VALUE)
        assertTrue(MitevikInterWrapper.shouldShowInter())
    }
}
