/*
 * A modal activity that fills the shared trigger layout with the heat picture and texts and
 * attaches one click listener, to the button only.
 */
package com.green.clean.smartphone.screens.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.modal.click.TriggerHeatOpenListener
import com.green.clean.smartphone.R

/** Below Android Q, shown when the battery runs hot. */
class TriggerHeatModal : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the content view, so it comes before findViewById.
        setTriggerModalContent(R.drawable.heat_trigger_icon, getString(R.string.trigger_heat_title),
                getString(R.string.trigger_heat_text), getString(R.string.trigger_heat_btn))
        findViewById<View>(R.id.triggerModalButton)!!.setOnClickListener(TriggerHeatOpenListener(this))
    }
}
