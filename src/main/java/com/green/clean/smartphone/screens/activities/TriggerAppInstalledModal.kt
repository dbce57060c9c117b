/*
 * A modal activity that fills the shared trigger layout with the app-installed picture, title,
 * text and a Clear button, then gives the button and the icon separate click listeners, each
 * handed this activity.
 */
package com.green.clean.smartphone.screens.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.modal.click.TriggerAppInstalledOpenListener
import app.modal.click.TriggerAppInstalledOpenListenerAlt
import com.green.clean.smartphone.R

/** Below Android Q, shown when an app is installed. */
class TriggerAppInstalledModal : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lookups below, since it sets the content view that findViewById
        // searches.
        setTriggerModalContent(R.drawable.trigger_modal_icon2, getString(R.string.trigger_installed_title),
                getString(R.string.trigger_installed_text), getString(R.string.clear))
        findViewById<View>(R.id.triggerModalButton)!!.setOnClickListener(TriggerAppInstalledOpenListener(this))
        findViewById<View>(R.id.triggerModalIcon)!!.setOnClickListener(TriggerAppInstalledOpenListenerAlt(this))
    }
}
