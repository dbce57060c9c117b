/*
 * Tests the optimization run screen and how a finished run shows on home and tools. The first test
 * starts a speed run and, after 2 s of virtual time, checks the title, the icon, the installed
 * app's label, a percentage strictly between 0 and 100 and the dots. After 11 s in all it expects
 * the finish screen, the saved time, TestCounter at 1 and the notification. The second test
 * expects the temp status to show as optimized on home and tools after a run, and to read "Can be
 * optimized" again once the saved time is over an hour old. The companion's installApp registers a
 * fake package with a label and is shared with the other optimization tests.
 */
package com.green.clean.smartphone.screens.fragments.main.optimizations

import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.core.TestCounter
import app.prefs.AppPrefs
import com.green.clean.smartphone.R
import com.green.clean.smartphone.WorkerService
import com.green.clean.smartphone.screens.activities.advance
import com.green.clean.smartphone.screens.activities.launchMain
import com.green.clean.smartphone.screens.activities.navigation
import com.green.clean.smartphone.screens.activities.runOptimization
import com.green.clean.smartphone.screens.activities.screen
import com.green.clean.smartphone.screens.activities.slowFrames
import com.green.clean.smartphone.screens.fragments.main.MainFragment
import com.green.clean.smartphone.screens.fragments.main.tools.ToolsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OptimizationsFragmentTest {

    @Test
    fun runShowsItsTypeAndProgressThenSavesItsTimeAndOpensTheFinishScreen() {
        installApp("com.example.notes", "Notes")
        // Stored before launchMain, so it is already set when the app starts.
        AppPrefs.putInt(1, "need_delay_test_up")
        // Reset so that the count of 1 checked after the run comes from this run alone.
        TestCounter.count = 0
        // A static flag that outlives the test, so it is set back to false at the end.
        WorkerService.isRunning = true
        slowFrames()
        val activity = launchMain()
        activity.optimizeItem("speed", false)
        val run = activity.screen<OptimizationsFragment>().binding
        assertEquals("Speed up", run.optimizeModuleTitle.text)
        assertEquals(R.drawable.ic_speed_process, shadowOf(run.currentModuleIcon.drawable).createdFromResId)
        // The label that installApp gave com.example.notes is what the run shows as its top item.
        assertEquals("Notes", run.topItemsStr.text)
        advance(2_000)
        // After 2 s the run is only part way through, so the number before "%" must be 1..99 and
        // the screen must not have moved on yet.
        val percent = run.progressPercentValue.text.toString().removeSuffix("%").toInt()
        assertTrue("$percent", percent in 1..99)
        assertTrue(run.dotsView.text.toString() in listOf("", ".", "..", "..."))
        assertEquals(R.id.optimizationsFragment, activity.navigation.currentDestination!!.id)

        // 2 s plus 9 s makes 11 s of virtual time, enough to finish the run.
        advance(9_000)
        assertEquals(R.id.optimizationFinishFragment, activity.navigation.currentDestination!!.id)
        assertTrue(AppPrefs.isSpeedOptimized())
        assertEquals(1, TestCounter.count)
        assertEquals(1, AppPrefs.getInt(0, "security_need_show_button"))
        // the running widget shows the new state
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // 145 is the id the notification is expected under.
        assertTrue(shadowOf(manager).getNotification(145) != null)
        WorkerService.isRunning = false
    }

    @Test
    fun afterARunHomeAndToolsShowTheTypeOptimizedForAnHour() {
        val activity = launchMain()
        activity.runOptimization("temp")
        // The 300 ms advance lets any work that OK posts with a delay run before the home screen
        // is read.
        activity.screen<OptimizationFinishFragment>()._binding!!.okBtn.performClick()
        advance(300)
        assertEquals("Optimized", activity.screen<MainFragment>().binding.tempItemStatusOptimizeText.text)
        activity.navigation.navigate(R.id.action_global_toolsFragment)
        // Tools words the same optimized state as "All clear" where home says "Optimized".
        assertEquals("All clear", activity.screen<ToolsFragment>().binding!!.tempItemStatusOptimizeText.text)

        // 61 minutes is just past the hour, so the temp row must read "Can be optimized" again.
        AppPrefs.saveOptimizationTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61), "temp")
        activity.navigation.navigate(R.id.action_global_mainFragment)
        assertEquals("Can be optimized", activity.screen<MainFragment>().binding.tempItemStatusOptimizeText.text)
    }

    companion object {
        /**
         * Registers pkg in Robolectric's package manager with label as its nonLocalizedLabel,
         * which PackageManager returns as the application label when no label resource is set;
         * both source dirs borrow the test app's own code path.
         */
        fun installApp(pkg: String, label: String) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply {
                    packageName = pkg; nonLocalizedLabel = label
                    sourceDir = RuntimeEnvironment.getApplication().packageCodePath; publicSourceDir = sourceDir
                }
            })
        }
    }
}
