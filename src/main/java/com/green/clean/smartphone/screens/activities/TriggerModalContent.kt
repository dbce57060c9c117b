package com.green.clean.smartphone.screens.activities

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.green.clean.smartphone.R

/** Fills the trigger modals' one layout: picture, title, text and the button's word. */
internal fun Activity.setTriggerModalContent(picture: Int, title: String, text: String, button: String) {
    setContentView(R.layout.activity_trigger_modal)
    findViewById<ImageView>(R.id.triggerModalIcon)!!.setImageResource(picture)
    findViewById<TextView>(R.id.triggerModalTitle)!!.text = title
    findViewById<TextView>(R.id.triggerModalText)!!.text = text
    findViewById<TextView>(R.id.triggerModalButton)!!.text = button
}

/** Opens MainActivity with the trigger's optimization and closes the modal, as the open listeners do. */
internal fun Activity.openTriggerOptimization(type: String) {
    val intent = Intent(this, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("start_optimize_trigger", type)
    startActivity(intent)
    finish()
}
