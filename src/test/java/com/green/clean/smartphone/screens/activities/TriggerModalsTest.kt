/*
 * Asks WorkerService to show each trigger type's modal, builds the activity from the intent it
 * started, and clicks the modal's views. The button, and for three types also the icon, must start
 * MainActivity carrying the type in start_optimize_trigger and finish the modal. The close view
 * must finish it and start nothing.
 */
package com.green.clean.smartphone.screens.activities

import android.app.Activity
import android.view.View
import com.green.clean.smartphone.R
import com.green.clean.smartphone.WorkerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TriggerModalsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Below Android Q a trigger starts its modal; this opens it as the service asks. */
    @Suppress("UNCHECKED_CAST")
    private fun modalFor(type: String): Activity {
        WorkerService.showTriggerModal(app, type)
        val intent = shadowOf(app).nextStartedActivity
        // The modal's class comes from the component of the started intent, and setup() takes the
        // activity to resumed.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun modalButtonsOpenMainActivityWithTheTriggerOrClose() {
        val pictureOpens = setOf("trigger_app_installed", "trigger_low_battery", "trigger_ram")
        for (type in listOf("trigger_power_connected", "trigger_power_disconnected", "trigger_app_installed",
                "trigger_app_uninstalled", "trigger_low_battery", "trigger_heat", "trigger_ram",
                "trigger_unlock_scr_ram", "trigger_unlock_scr_uninstalled")) {
            // The icon is checked only for the types in pictureOpens. Each view gets a fresh
            // modal, since every click finishes the one it was on.
            for (view in if (type in pictureOpens) listOf(R.id.triggerModalButton, R.id.triggerModalIcon) else listOf(R.id.triggerModalButton)) {
                val modal = modalFor(type)
                modal.findViewById<View>(view)!!.performClick()
                val next = shadowOf(app).nextStartedActivity
                assertEquals(MainActivity::class.java.name, next.component!!.className)
                assertEquals(type, next.getStringExtra("start_optimize_trigger"))
                assertTrue(modal.isFinishing)
            }
        }
        val power = modalFor("trigger_power_connected")
        power.findViewById<View>(R.id.triggerModalClose)!!.performClick()
        assertTrue(power.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
