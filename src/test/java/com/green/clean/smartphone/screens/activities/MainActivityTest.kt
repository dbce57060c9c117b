/*
 * Launches MainActivity with the extras its senders put on the intent and reads which optimization
 * its NavController opens from the key_optimizations argument. It then checks Back on home.
 * Whether the exit modal shows there depends on test_modal_exit_new and on which items are saved
 * as optimized. Dialogs are read through ShadowDialog.
 */
package com.green.clean.smartphone.screens.activities

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPrefs
import com.green.clean.smartphone.R
import com.green.clean.smartphone.WorkerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The optimization MainActivity opens when launched with [extras], as the app's senders launch it. */
    private fun openedFor(vararg extras: Pair<String, Any>): String? {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // Boolean values keep their type and any other value is cast to String, so only those two
        // types may be passed.
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        // Only create() runs, and the destination is read straight after it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.navigationMain) as NavHostFragment).navController
        // Null means the launch stayed off the optimizations screen, as the home widget does.
        if (nav.currentDestination?.id != R.id.optimizationsFragment) return null
        return nav.currentBackStackEntry!!.arguments!!.getString("key_optimizations")
    }

    @Test
    fun launchExtrasOpenTheirOptimization() {
        assertEquals("clear", openedFor("shortcut_data" to "clear"))
        assertEquals("energy", openedFor("widget_type" to "widget_type_battery"))
        assertEquals(null, openedFor("widget_type" to "widget_type_home"))
        assertEquals("temp", openedFor("start_optimize_trigger" to "trigger_heat"))
        assertEquals("speed", openedFor("start_optimize_trigger" to "trigger_unlock_scr_ram"))
        assertEquals("clear", openedFor("push_type" to "push_type_every_day", "start_optimize_push" to "clear"))
        assertEquals("energy", openedFor("app_start_from_fcm" to true, "start_optimize_fcm" to "energy",
            "fcm_event_name" to "promo", "fcm_event_value" to "may"))
        // The FCM extras also log their event name with its value as a map.
        assert(ShadowLog.getLogsForTag("YandexMetrica").any { it.msg == "reportEvent: promo {value=may}" })
        // the widget and triggers run in WorkerService, which the launch starts
        assertEquals(WorkerService::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
    }

    /** Home launched in the exit-modal variant [variant], with the items of [optimized] done, and Back pressed. */
    private fun backOnHome(variant: Int, vararg optimized: String): MainActivity {
        AppPrefs.putInt(variant, "test_modal_exit_new")
        AppPrefs.putInt(0, "test_security_new")
        // Each item named is saved as optimized now.
        optimized.forEach { AppPrefs.saveOptimizationTime(System.currentTimeMillis(), it) }
        // Clears earlier dialogs so exitModal sees only one that this launch shows.
        ShadowDialog.reset()
        val activity = launchMain()
        activity.onBackPressed()
        return activity
    }

    /**
     * A dismissed dialog reads as null, the same as no dialog at all.
     */
    private fun exitModal(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun backOnHomeShowsTheExitModalWhoseOptimizeOpensTheFirstItemLeft() {
        // With only speedup done, the first option dismisses the modal and opens energy, the next
        // item not yet done, while the activity stays open.
        val activity = backOnHome(1, "speedup")
        val modal = exitModal()!!
        assertFalse(activity.isFinishing)
        modal.findViewById<View>(R.id.btnOption1)!!.performClick()
        assertFalse(modal.isShowing)
        assertEquals(R.id.optimizationsFragment, activity.navigation.currentDestination!!.id)
        assertEquals("energy", activity.navigation.currentBackStackEntry!!.arguments!!.getString("key_optimizations"))
    }

    @Test
    fun exitLeavesAndWithoutTheVariantOrItemsLeftBackLeavesAtOnce() {
        val activity = backOnHome(1)
        val modal = exitModal()!!
        modal.findViewById<View>(R.id.btnOption2)!!.performClick()
        assertFalse(modal.isShowing)
        assertTrue(activity.isFinishing)

        // Variant 0, or variant 1 with all four items done, finishes on Back at once with no modal
        // showing.
        assertTrue(backOnHome(0).isFinishing)
        assertNull(exitModal())
        assertTrue(backOnHome(1, "speedup", "battery", "temp", "trash").isFinishing)
        assertNull(exitModal())
    }
}
