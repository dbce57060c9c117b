/*
 * A modal activity that fills the shared trigger layout with the charge picture and power texts
 * and offers two controls: the button, whose listener is built with true, and a close view, built
 * with false. onButtonClick takes the same kind of flag: true opens the optimization, false only
 * finishes.
 */
package com.green.clean.smartphone.screens.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.modal.click.TriggerPowerClickListener
import app.modal.click.TriggerPowerClickListenerAlt
import com.green.clean.smartphone.R

/** Below Android Q, shown when the charger is connected or disconnected (extra is_connected_power). */
class TriggerPowerModal : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTriggerModalContent(R.drawable.charge_line_icon, getString(R.string.trigger_power_title),
                getString(R.string.trigger_power_text), getString(R.string.optimize))
        findViewById<View>(R.id.triggerModalButton)!!.setOnClickListener(TriggerPowerClickListener(this, true))
        val close = findViewById<View>(R.id.triggerModalClose)!!
        // The shared layout's close view is made visible here; among the modals shown, only this
        // one does so.
        close.visibility = View.VISIBLE
        close.setOnClickListener(TriggerPowerClickListenerAlt(this, false))
    }

    /** [optimize]: open MainActivity with this trigger's optimization; otherwise only close. */
    fun onButtonClick(optimize: Boolean) {
        if (!optimize) {
            finish()
            return
        }
        // A missing is_connected_power extra counts as disconnected; MainActivity maps both
        // results to the energy optimization.
        openTriggerOptimization(if (intent.getBooleanExtra("is_connected_power", false))
            "trigger_power_connected" else "trigger_power_disconnected")
    }
}
