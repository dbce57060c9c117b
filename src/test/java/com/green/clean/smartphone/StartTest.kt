/*
 * Launches the app the way the system does and checks what the splash start leaves in AppPrefs.
 * Each of the 17 A/B tests in AbTestRegistry has a stored id that is one of its own variants. The
 * is_active flag is true, and is_show_trigger is stored as false.
 */
package com.green.clean.smartphone

import abtest.AbTestRegistry
import android.os.Looper
import app.prefs.AppPrefs
import com.green.clean.smartphone.screens.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** Android's way: the manifest's Application, then its launcher activity. */
    @Test
    fun launchLeavesVariantsAndForegroundFlags() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ApplicationClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // Runs before the activity is built, so the splash start finds storage, an ANDROID_ID, a
        // battery status and the lifecycle provider.
        Host.prepare()
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // Idling runs the work the start posted before the prefs are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(17, AbTestRegistry.tests.map { it.name }.toSet().size)
        for (test in AbTestRegistry.tests) {
            val stored = AppPrefs.getInt(-1, test.name)
            assertTrue(test.name, test.variants.any { it.id == stored })
        }
        assertTrue(AppPrefs.getBoolean("is_active", false))
        assertEquals(false, AppPrefs.getBoolean("is_show_trigger", true))
    }
}
