/*
 * A modal activity, built on ClickTarget unlike the other trigger modals shown, that fills the
 * shared trigger layout with the memory picture and texts. It wires the button and the icon to two
 * listeners, each given this activity and 0.
 */
package com.green.clean.smartphone.screens.activities

import android.os.Bundle
import android.view.View
import app.modal.click.RamOrEnergyClickListener
import app.modal.click.RamOrSpeedClickListener
import base.ClickTarget
import com.green.clean.smartphone.R

/** Below Android Q, shown when memory is nearly full, or on unlock (extra is_from_unlock_scr). */
class TriggerRamModal : ClickTarget() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTriggerModalContent(R.drawable.ram_noise, getString(R.string.trigger_ram_title),
                getString(R.string.trigger_ram_text), getString(R.string.trigger_ram_btn))
        findViewById<View>(R.id.triggerModalButton)!!.setOnClickListener(RamOrSpeedClickListener(this, 0))
        findViewById<View>(R.id.triggerModalIcon)!!.setOnClickListener(RamOrEnergyClickListener(this, 0))
    }

    fun onButtonClick() {
        // A missing is_from_unlock_scr extra means the plain memory trigger; MainActivity maps
        // both values to speed.
        openTriggerOptimization(if (intent.getBooleanExtra("is_from_unlock_scr", false))
            "trigger_unlock_scr_ram" else "trigger_ram")
    }
}
