/*
 * Checks the security optimization from run to exit under Robolectric. Four fake packages are
 * installed with the installApp helper, and one of them is marked as coming from the Play Store
 * installer. The finish screen is then expected to list only the two example packages that are
 * neither Facebook nor store-installed. A row's delete button starts a system uninstall, a
 * simulated removal broadcast shrinks the list, the like button raises the stored count, and OK
 * reports an interstitial and returns to the main screen.
 */
package com.green.clean.smartphone.screens.fragments.main.optimizations

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.prefs.AppPrefs
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.idle
import com.green.clean.smartphone.screens.activities.launchMain
import com.green.clean.smartphone.screens.activities.navigation
import com.green.clean.smartphone.screens.activities.runOptimization
import com.green.clean.smartphone.screens.activities.screen
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationsFragmentTest.Companion.installApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OptimizationFinishSecurityFragmentTest {

    @Test
    fun listsSuspiciousAppsWhoseDeleteUninstallsThemAndOkGoesHome() {
        val app = RuntimeEnvironment.getApplication()
        installApp("com.example.alpha", "Alpha")
        installApp("com.facebook.katana", "Facebook")
        installApp("com.example.store", "Store app")
        // Sets com.android.vending as both the installing and the initiating package of the store
        // app; the assertion below expects it, like Facebook, to be left out of the list.
        shadowOf(app.packageManager).setInstallSourceInfo("com.example.store", "com.android.vending", "com.android.vending")
        installApp("com.example.beta", "Beta")
        AppPrefs.putInt(1, "test_likes_finish_scr_new")
        val activity = launchMain()
        activity.runOptimization("security")
        val security = activity.screen<OptimizationFinishSecurityFragment>().binding!!
        val rows = security.recyclerFinishContainer
        // Reads the package name shown in each laid-out row; the order is not asserted, hence the
        // set comparison, and listed[0] is simply whichever row comes first.
        val listed = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.securityAppPackage)!!.text.toString() }
        assertEquals(setOf("com.example.alpha", "com.example.beta"), listed.toSet())

        rows.getChildAt(0).findViewById<android.view.View>(R.id.securityDeleteBtn)!!.performClick()
        // nextStartedActivity hands back the newest intent the application started, which here is
        // the one from the delete click.
        val uninstall = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE to "package:" + listed[0], uninstall.action to uninstall.dataString)
        // Robolectric performs no real uninstall, so the removal is broadcast by hand for the same
        // package URI; after idle the list must hold one row instead of two.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + listed[0])))
        idle()
        assertEquals(1, rows.childCount)

        // Read before the click, so the expected value is one above whatever count is stored at
        // this point.
        val likes = AppPrefs.getLong(0L, "likes_count")
        security.buttonLike.performClick()
        assertEquals(likes + 1 to true, AppPrefs.getLong(0L, "likes_count") to AppPrefs.getBoolean("like_is_set_security", false))

        security.okBtn.performClick()
        // Runs the main looper 300 ms ahead in virtual time, so work that OK posts with a delay
        // has run before the log and destination checks.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(ShadowLog.getLogs().any { it.msg == "report_event: show_interstitial_ad" })
        assertEquals(R.id.mainFragment, activity.navigation.currentDestination!!.id)
    }
}
