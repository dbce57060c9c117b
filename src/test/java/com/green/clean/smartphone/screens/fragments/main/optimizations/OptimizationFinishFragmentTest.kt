/*
 * Runs an optimization to its finish screen, either through runOptimization or from a shortcut
 * launch. It then checks what the finish fragment shows and where its OK button leads. Frames and
 * clock are stepped by slowFrames and advance, so 12,000 ms carries the optimization through to
 * this screen.
 */
package com.green.clean.smartphone.screens.fragments.main.optimizations

import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OptimizationFinishFragmentTest {

    @Test
    fun finishShowsIconAppsReportAndLikesAndOkGoesHomeThroughTheInterstitial() {
        // The installed Notes app appears as the first row of the finish list.
        installApp("com.example.notes", "Notes")
        AppPrefs.putInt(1, "test_likes_finish_scr_new")
        AppPrefs.putInt(1, "optimization_report_ab_test_new")
        val activity = launchMain()
        activity.runOptimization("clear")
        val finish = activity.screen<OptimizationFinishFragment>()._binding!!
        assertEquals(R.drawable.ic_success, shadowOf(finish.successIcon.drawable).createdFromResId)
        assertEquals("Notes", finish.recyclerFinishContainer.getChildAt(0).findViewById<TextView>(R.id.firstTextSuccess)!!.text)
        // The report must read "Trash removed:" then a whole number of MB, and the text is the
        // failure message.
        assertTrue(finish.optimizedReport.text.toString(), finish.optimizedReport.text.matches(Regex("Trash removed: \\d+ MB")))

        // A like adds one to likes_count and sets like_is_set_cleaning. A second click undoes
        // both, returning the count to its earlier value.
        val count = AppPrefs.getLong(0L, "likes_count")
        finish.buttonLike.performClick()
        assertEquals(count + 1 to true, AppPrefs.getLong(0L, "likes_count") to AppPrefs.getBoolean("like_is_set_cleaning", false))
        assertEquals(R.drawable.like_active, shadowOf(finish.likeIcon.drawable).createdFromResId)
        finish.buttonLike.performClick()
        assertEquals(count to false, AppPrefs.getLong(0L, "likes_count") to AppPrefs.getBoolean("like_is_set_cleaning", false))

        // From the optimization path, OK logs show_interstitial_ad within 300 ms and ends on home.
        finish.okBtn.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(ShadowLog.getLogs().any { it.msg == "report_event: show_interstitial_ad" })
        assertEquals(R.id.mainFragment, activity.navigation.currentDestination!!.id)
    }

    @Test
    fun fromAShortcutOkGoesStraightHomeAndDropsTheShortcut() {
        // The shortcut launch starts the speed optimization by itself. After 12,000 ms its OK
        // lands on home with no further clock, and shortcut_data is removed from the activity's
        // intent.
        slowFrames()
        val activity = launchMain("shortcut_data" to "speed")
        advance(12_000)
        activity.screen<OptimizationFinishFragment>()._binding!!.okBtn.performClick()
        assertEquals(R.id.mainFragment, activity.navigation.currentDestination!!.id)
        assertFalse(activity.intent.hasExtra("shortcut_data"))
    }
}
