/*
 * A modal activity that fills the shared trigger layout with the charge picture and low-battery
 * texts, then wires the button and the icon to two different listener classes, each given this
 * activity.
 */
package com.green.clean.smartphone.screens.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.modal.click.TriggerLowBatteryOpenListener
import app.modal.click.TriggerLowBatteryOpenListenerAlt
import com.green.clean.smartphone.R

/** Below Android Q, shown when the battery falls under 30 %. */
class TriggerLowBatteryModal : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTriggerModalContent(R.drawable.charge_line_icon, getString(R.string.trigger_low_battery_title),
                getString(R.string.trigger_low_battery_text), getString(R.string.trigger_low_battery_btn))
        findViewById<View>(R.id.triggerModalButton)!!.setOnClickListener(TriggerLowBatteryOpenListener(this))
        // The icon gets its own listener, so a tap on the picture is handled apart from the
        // button.
        findViewById<View>(R.id.triggerModalIcon)!!.setOnClickListener(TriggerLowBatteryOpenListenerAlt(this))
    }
}
