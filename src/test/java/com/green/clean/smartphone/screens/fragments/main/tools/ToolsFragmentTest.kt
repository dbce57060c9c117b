/*
 * Checks the tools screen. The clear time is saved just now and the security prefs are set before
 * launch. The clear row must then show "All clear" with its OK mark, speed must read "Can be
 * optimized" and the security row must be visible. Clicking each row must open the optimization
 * with that row's own type.
 */
package com.green.clean.smartphone.screens.fragments.main.tools

import android.view.View
import app.prefs.AppPrefs
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.launchMain
import com.green.clean.smartphone.screens.activities.navigation
import com.green.clean.smartphone.screens.activities.screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolsFragmentTest {

    @Test
    fun eachRowShowsItsStateAndStartsItsOptimization() {
        // The clear row reads its time under the "trash" key.
        AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "trash")
        AppPrefs.putInt(1, "test_security_new")
        AppPrefs.putInt(2, "security_need_show_button")
        val activity = launchMain()
        activity.navigation.navigate(R.id.action_global_toolsFragment)
        val tools = activity.screen<ToolsFragment>().binding!!
        assertEquals("All clear", tools.clearItemStatusOptimizeText.text)
        assertEquals(View.VISIBLE, tools.clearItemStatusOk.visibility)
        assertEquals("Can be optimized", tools.speedItemStatusOptimizeText.text)
        assertEquals(View.VISIBLE, tools.securityItem.visibility)

        // Each click navigates with a key_optimizations argument that holds the type; popping back
        // returns to tools, so the next row can be clicked.
        val opened = listOf(tools.speedItem, tools.energyItem, tools.tempItem, tools.clearItem, tools.securityItem).map {
            it.performClick()
            activity.navigation.currentBackStackEntry!!.arguments!!.getString("key_optimizations").also {
                activity.navigation.popBackStack()
            }
        }
        assertEquals(listOf("speed", "energy", "temp", "clear", "security"), opened)
    }
}
