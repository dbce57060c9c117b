/*
 * Exercises what each optimization type does to the device and what it records. The first test
 * turns Bluetooth and master sync on and plants a cache file in a fake package's directory. It
 * then runs energy, clear, speed, temp and security one after another from the main screen and
 * checks the system settings, the deleted file, the killed background package, each finish
 * destination and each saved-time flag. The second test checks that energy asks for write-settings
 * access only on its first run and finishes even when refused. The third checks how the likes
 * count and flag carry over within a day and reset after it.
 */
package com.green.clean.smartphone.screens.fragments.main.optimizations

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.bluetooth.BluetoothManager
import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import app.prefs.AppPrefs
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.advance
import com.green.clean.smartphone.screens.activities.launchMain
import com.green.clean.smartphone.screens.activities.navigation
import com.green.clean.smartphone.screens.activities.runOptimization
import com.green.clean.smartphone.screens.activities.screen
import com.green.clean.smartphone.screens.activities.slowFrames
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationsFragmentTest.Companion.installApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OptimizationRulesTest {
    /**
     * JUnit builds a new instance for each test, so this is the Robolectric application of the
     * test being run.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachTypeRunsItsOwnActionAndOpensItsFinishScreen() {
        // Changing the Bluetooth state needs BLUETOOTH_CONNECT on Android 12 and later, so it is
        // granted before the adapter is switched on and before the runs are expected to switch it
        // off.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val bluetooth = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(bluetooth).setEnabled(true)
        ContentResolver.setMasterSyncAutomatically(true)
        installApp("com.example.junk", "Junk")
        // Two levels above filesDir is the folder that holds the app's own data directory, so this
        // puts junk.bin in a cache directory for com.example.junk beside it.
        val junk = File(app.filesDir.parentFile!!.parentFile, "com.example.junk/cache/junk.bin")
        junk.parentFile!!.mkdirs()
        junk.writeText("junk")

        val activity = launchMain()
        // Maps each type to the destination shown once its run is over; navigating back to the
        // main fragment inside also makes every following type start from home.
        val finishedOn = listOf("energy", "clear", "speed", "temp", "security").associateWith {
            activity.runOptimization(it)
            activity.navigation.currentDestination!!.id.also { activity.navigation.navigate(R.id.action_global_mainFragment) }
        }
        // Brightness 35, auto-rotation 0, sync off and Bluetooth off are the settings expected
        // after all five runs.
        assertEquals(35, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
        assertFalse(ContentResolver.getMasterSyncAutomatically())
        assertFalse(bluetooth.isEnabled)
        // The file may be removed off the main thread, so this polls up to 30 times at 100 ms,
        // about 3 s in all, before asserting.
        repeat(30) { if (junk.exists()) Thread.sleep(100) }
        assertFalse(junk.exists())
        // Robolectric's activity manager shadow records the package last passed to
        // killBackgroundProcesses.
        assertEquals("com.example.junk", shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage)
        // Only security has a finish screen of its own; the other four types share
        // optimizationFinishFragment.
        assertEquals(mapOf("energy" to R.id.optimizationFinishFragment, "clear" to R.id.optimizationFinishFragment,
            "speed" to R.id.optimizationFinishFragment, "temp" to R.id.optimizationFinishFragment,
            "security" to R.id.optimizationFinishSecurityFragment), finishedOn)
        // each type's time is saved under the key its readers use
        assertEquals(List(5) { true }, listOf(AppPrefs.isBatteryOptimized(), AppPrefs.isClearOptimized(),
            AppPrefs.isSpeedOptimized(), AppPrefs.isTempOptimized(), AppPrefs.isSecurityOptimized()))
    }

    @Test
    fun energyAsksForTheWriteSettingsAccessOnceThenRunsWithoutIt() {
        // Sets the app's WRITE_SETTINGS app op to errored, so the app lacks write-settings access
        // when energy starts.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_WRITE_SETTINGS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val activity = launchMain()
        slowFrames()
        activity.optimizeItem("energy", false)
        activity.screen<OptimizationsFragment>()
        // The access request must be the newest activity that the main activity started for a
        // result.
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.intent.action)
        // Hands back RESULT_CANCELED for that intent, as when the user leaves the settings screen
        // without granting access.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        // 12 s of virtual time is enough for the run to end, and energy must still reach its
        // finish screen although access was refused.
        advance(12_000)
        assertEquals(R.id.optimizationFinishFragment, activity.navigation.currentDestination!!.id)

        activity.runOptimization("energy")
        // null means the second run started nothing for a result, so the request came up only
        // once.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        assertEquals(R.id.optimizationFinishFragment, activity.navigation.currentDestination!!.id)
    }

    @Test
    fun likesKeepTheirCountAndLikeWithinADayAndResetOnTheNext() {
        AppPrefs.putInt(1, "test_likes_finish_scr_new")
        AppPrefs.putLong(9000L, "likes_count")
        AppPrefs.putBoolean("like_is_set_speed", true)
        // A save_day_time one hour in the future puts this run within the same day, so the count
        // must stay between 9000 and 9200 and the flag must stay set.
        AppPrefs.putLong(System.currentTimeMillis() + 3_600_000, "save_day_time")
        val activity = launchMain()
        activity.runOptimization("speed")
        assertTrue(AppPrefs.getLong(0L, "likes_count") in 9000L..9200L)
        assertTrue(AppPrefs.getBoolean("like_is_set_speed", false))

        // Moving save_day_time to just before now makes the next run fall on a new day: the count
        // must drop into 3750..3950, the speed flag must clear and the like icon must show
        // like_inactive.
        AppPrefs.putLong(System.currentTimeMillis() - 1, "save_day_time")
        activity.navigation.navigate(R.id.action_global_mainFragment)
        activity.runOptimization("speed")
        assertTrue(AppPrefs.getLong(0L, "likes_count") in 3750L..3950L)
        assertFalse(AppPrefs.getBoolean("like_is_set_speed", true))
        assertEquals(R.drawable.like_inactive,
            shadowOf(activity.screen<OptimizationFinishFragment>()._binding!!.likeIcon.drawable).createdFromResId)
    }
}
