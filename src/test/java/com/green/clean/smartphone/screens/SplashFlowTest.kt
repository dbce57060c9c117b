/*
 * Drives SplashActivity under Robolectric through its first-launch, start-screen, scan,
 * returning-user, shortcut, Back and remote-config paths. Each test writes variant and flag keys
 * to AppPrefs before launch. It then moves the main looper's clock so the activity's timed steps
 * run. The outcome is read from the splash NavController's destination, the shadow activity's
 * started intents and permission requests, the log and AppPrefs. Host.prepare runs before every
 * test.
 */
package com.green.clean.smartphone.screens

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.Navigation
import app.core.DelayTestController
import app.core.TestCounter
import app.prefs.AppPrefs
import com.green.clean.smartphone.Host
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.activities.SplashActivity
import com.green.clean.smartphone.screens.activities.advance
import com.green.clean.smartphone.screens.activities.slowFrames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    @Before
    fun host() = Host.prepare()

    /**
     * setup() takes the activity to resumed and visible, then only tasks already due on the main
     * looper run; anything posted with a delay waits for idle(ms).
     */
    private fun launch(intent: Intent = Intent()): SplashActivity {
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due, so a timed
     * splash step can be crossed at a chosen moment.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun destination(activity: SplashActivity) =
        Navigation.findNavController(activity, R.id.navigationSplash).currentDestination!!.id

    /**
     * With no active network info the connectivity manager reports no connection, which sends
     * launch down its offline branch.
     */
    private fun offline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    /**
     * AppPrefs.putInt takes the value first and the key second. Here loaderWait = 1 puts a loader
     * before the start screen, checkboxes = 1 picks the tile start screen, and 0 for both gives
     * the classic start screen at once.
     */
    private fun abTests(loaderWait: Int, checkboxes: Int) {
        AppPrefs.putInt(loaderWait, "splash_loader_ab_test_new")
        AppPrefs.putInt(checkboxes, "test_checkboxes_start_scr_new")
    }

    /**
     * The shadow hands back queued starts one at a time and removes each, returning null once none
     * are left.
     */
    private fun startedActivity(activity: SplashActivity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun firstLaunchLogsAndRoutesToTheStartScreenOfItsVariant() {
        abTests(loaderWait = 1, checkboxes = 1)
        val activity = launch()
        val events = ShadowLog.getLogsForTag("logger_green").map { it.msg }
        assertTrue(events.containsAll(listOf("report_event: run_app", "report_event: first_start", "report_event: splash_screen_show")))
        // With the loader variant, the loader is still shown at 1,900 ms and replaced by the new
        // start screen by 2,100 ms, so its wait falls between the two.
        idle(1900)
        assertEquals(R.id.splashLoaderFragment, destination(activity))
        idle(200)
        assertEquals(R.id.splashStartScanNewFragment, destination(activity))

        // Relaunching with both keys at 0 lands on the classic start screen with no clock advance
        // at all.
        abTests(loaderWait = 0, checkboxes = 0)
        assertEquals(R.id.splashStartScanFragment, destination(launch()))
    }

    @Test
    fun classicStartScreenPolicyAndStart() {
        abTests(loaderWait = 0, checkboxes = 0)
        val activity = launch()
        assertTrue(activity.findViewById<TextView>(R.id.usedMemoryPercent)!!.text.endsWith("%"))
        assertTrue(activity.findViewById<TextView>(R.id.freeMemoryVal)!!.text.isNotEmpty())

        val check = activity.findViewById<CheckBox>(R.id.checkPolicy)!!
        val start = activity.findViewById<View>(R.id.startBtn)!!
        // With the policy box unchecked the start button is not clickable, and a click on it
        // requests no permission.
        check.isChecked = false
        assertFalse(start.isClickable)
        start.performClick()
        assertNull(shadowOf(activity).lastRequestedPermission)
        check.isChecked = true
        assertTrue(start.isClickable)

        // The link and the close button navigate through posted work, hence the short idle before
        // each destination check.
        activity.findViewById<View>(R.id.linkPolicy)!!.performClick()
        idle(10)
        assertEquals(R.id.privacyPolicyFragment, destination(activity))
        activity.findViewById<View>(R.id.btnClose)!!.performClick()
        idle(10)
        assertEquals(R.id.splashStartScanFragment, destination(activity))

        // Start requests permissions with code 25 but stores no agreement yet. is_agree_policy
        // turns true only once the result arrives, and even two denials move on to the scan
        // process screen.
        activity.findViewById<View>(R.id.startBtn)!!.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(25, request.requestCode)
        assertFalse(AppPrefs.getBoolean("is_agree_policy", false))
        activity.onRequestPermissionsResult(25, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        idle(10)
        assertTrue(AppPrefs.getBoolean("is_agree_policy", false))
        assertEquals(R.id.splashScanProcessFragment, destination(activity))
    }

    @Test
    fun checkboxStartScreenTilesSelectAllAndStart() {
        abTests(loaderWait = 0, checkboxes = 1)
        val activity = launch()
        // A tile click flips its tag between active and inactive. The next button shows while the
        // first tile is active and is gone once it is cleared.
        val tiles = listOf(R.id.speedBtn, R.id.batteryBtn, R.id.tempBtn, R.id.spaceBtn).map { activity.findViewById<View>(it)!! }
        val next = activity.findViewById<View>(R.id.nextButton)!!
        tiles[0].performClick()
        assertEquals("active", tiles[0].tag)
        assertEquals(View.VISIBLE, next.visibility)
        tiles[0].performClick()
        assertEquals("inactive", tiles[0].tag)
        assertEquals(View.GONE, next.visibility)

        val selectAll = activity.findViewById<View>(R.id.selectAll)!!
        // selectAll toggles all four tiles together; with none active the start label is gone.
        selectAll.performClick()
        assertTrue(tiles.all { it.tag == "active" })
        selectAll.performClick()
        assertTrue(tiles.all { it.tag == "inactive" })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.startLabel)!!.visibility)

        val check = activity.findViewById<CheckBox>(R.id.checkPolicy)!!
        check.isChecked = false
        activity.findViewById<View>(R.id.startBtn)!!.performClick()
        assertNull(shadowOf(activity).lastRequestedPermission)
        check.isChecked = true
        activity.findViewById<View>(R.id.startBtn)!!.performClick()
        assertEquals(25, shadowOf(activity).lastRequestedPermission.requestCode)
    }

    @Test
    fun scanRunsItsAnimationsAndOpensMain() {
        // With read storage already granted, requestStoragePermission reaches the scan screen
        // without a permission result being delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        abTests(loaderWait = 0, checkboxes = 0)
        val activity = launch()
        activity.requestStoragePermission()
        idle(10)
        assertEquals(R.id.splashScanProcessFragment, destination(activity))
        // Fifteen seconds of clock carry the scan to 100%, bring the last row's first child to
        // full alpha and start MainActivity.
        idle(15000)
        assertEquals("100%", activity.findViewById<TextView>(R.id.percentView)!!.text.toString())
        val rows = activity.findViewById<android.view.ViewGroup>(R.id.itemsScanContainer)!!
        assertEquals(1f, (rows.getChildAt(rows.childCount - 1) as android.view.ViewGroup).getChildAt(0).alpha)
        assertEquals(MainActivity::class.java.name, startedActivity(activity)!!.component!!.className)
    }

    @Test
    fun backOnTheScanOpensMainOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        abTests(loaderWait = 0, checkboxes = 0)
        AppPrefs.putInt(0, "test_scan_process_back_new")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val activity = splash.get()
        idle(10)
        // slowFrames pauses the choreographer at 100 ms frames, and advance steps the clock 100 ms
        // at a time. The scan's animations therefore run frame by frame, and Back lands 3,000 ms
        // into the scan.
        slowFrames()
        activity.requestStoragePermission()
        advance(3000)
        activity.onBackPressed()
        // The activity is torn down while the scan's timers are still queued, and the next 15,000
        // ms let them fire anyway.
        splash.pause().stop().destroy()
        advance(15000)
        // generateSequence ends at the first null, so every queued start is drained. A count of
        // exactly one means Back and the scan's end open MainActivity once between them.
        val started = generateSequence { startedActivity(activity) }.map { it.component?.className }
        assertEquals(1, started.count { it == MainActivity::class.java.name })
    }

    @Test
    fun delayTestPausesOnlyOnItsVariantAndFadesWithTheCount() {
        // With test_new_states_up_new at 0, the live data stays empty, read synchronously right
        // after the call.
        val controller = DelayTestController()
        AppPrefs.putInt(0, "test_new_states_up_new")
        controller.postRandomDelay(10)
        assertNull(controller.liveData.value)

        // On variant 1 with need_delay_test_up at 1 and a TestCounter count of 3, each of twenty
        // posts carries false as its first value.
        AppPrefs.putInt(1, "test_new_states_up_new")
        AppPrefs.putInt(1, "need_delay_test_up")
        TestCounter.count = 3
        repeat(20) {
            controller.postRandomDelay(10)
            assertEquals(false, controller.liveData.value!!.first)
        }
        // With the count at 0 the first value turns true at random. 200 calls must give 20 to 100
        // trues, a rate of 10% to 50%, and the failure message shows the count. The last pair's
        // second value must be one of 0, 110, 200 or 250.
        TestCounter.count = 0
        val pauses = (1..200).count { controller.postRandomDelay(5); controller.liveData.value!!.first }
        assertTrue("$pauses", pauses in 20..100)
        assertTrue(controller.liveData.value!!.second in listOf(0L, 110L, 200L, 250L))
    }

    @Test
    fun returningUserOfflineOpensMain() {
        // A returning user who agreed to the policy, on loader variant 0 and offline, gets
        // MainActivity started during launch itself, and the splash finishes.
        AppPrefs.putBoolean("is_agree_policy", true)
        AppPrefs.putInt(0, "splash_loader_ab_test_new")
        offline()
        val activity = launch()
        assertEquals(MainActivity::class.java.name, startedActivity(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun returningUserOnlineOpensMainWithinThirteenSeconds() {
        // Online, the returning user reaches MainActivity once 13,000 ms of clock have passed.
        AppPrefs.putBoolean("is_agree_policy", true)
        val activity = launch()
        idle(13000)
        assertEquals(MainActivity::class.java.name, startedActivity(activity)!!.component!!.className)
    }

    @Test
    fun shortcutLaunchOpensMainWithItsValue() {
        // On the offline, loader-0 path MainActivity starts at launch, carrying the shortCutValue
        // extra on as shortcut_data.
        offline()
        AppPrefs.putInt(0, "splash_loader_ab_test_new")
        val activity = launch(Intent().putExtra("shortCutValue", "speed"))
        val main = startedActivity(activity)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("speed", main.getStringExtra("shortcut_data"))
    }

    @Test
    fun backOnEachSplashScreen() {
        abTests(loaderWait = 0, checkboxes = 0)
        val start = launch()
        // The flag is cleared first, so the check proves that Back on the start screen set it.
        AppPrefs.putBoolean("is_show_trigger", false)
        start.onBackPressed()
        assertTrue(AppPrefs.getBoolean("is_show_trigger", false))
        assertTrue(start.isFinishing)

        // With the policy agreed, loader variant 1 and scan-back variant 0, the loader screen
        // shows at launch and Back there starts MainActivity.
        AppPrefs.putBoolean("is_agree_policy", true)
        AppPrefs.putInt(0, "test_scan_process_back_new")
        AppPrefs.putInt(1, "splash_loader_ab_test_new")
        val loader = launch()
        loader.onBackPressed()
        assertEquals(MainActivity::class.java.name, startedActivity(loader)!!.component!!.className)
    }

    @Test
    fun remoteConfigStoresItsValuesAtMostHourly() {
        val activity = launch()
        AppPrefs.putBoolean("add_home_1", false)
        // A stamp of 0 lets the first fetch go ahead. It then stores add_home_1 and the push mode
        // and moves the stamp more than 3,500,000 ms (over 58 minutes) past now.
        AppPrefs.putLong(0L, "get_vars_remote_config")
        SplashActivity.fetchRemoteConfig(activity)
        idle(10)
        assertTrue(AppPrefs.getBoolean("add_home_1", false))
        assertEquals("innerpush", AppPrefs.getPushMode())
        assertTrue(AppPrefs.getLong(0L, "get_vars_remote_config") > System.currentTimeMillis() + 3_500_000)

        // A second fetch before that time writes nothing. Reading with true as the default means
        // only a stored false passes, not a missing key.
        AppPrefs.putBoolean("add_home_1", false)
        SplashActivity.fetchRemoteConfig(activity)
        idle(10)
        assertFalse(AppPrefs.getBoolean("add_home_1", true))
    }
}
