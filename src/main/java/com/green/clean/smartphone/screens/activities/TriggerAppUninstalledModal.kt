package com.green.clean.smartphone.screens.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.device.DeviceCleaner
import app.modal.click.TriggerAppUninstalledClickListener
import com.green.clean.smartphone.R
import kotlin.random.Random

/** Below Android Q, shown when an app is removed, or on unlock (extra is_from_unlock_scr). */
class TriggerAppUninstalledModal : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the same leftover size as the trigger notification shows
        val scanSizeText = DeviceCleaner.reduceToUnit((Random.nextInt(18, 68) * 1024 * 1024).toLong())
        setTriggerModalContent(R.drawable.app_cloud_icon, getString(R.string.trigger_uninstalled_title),
                getString(R.string.trigger_uninstalled_text, scanSizeText.toString()), getString(R.string.clear))
        findViewById<View>(R.id.triggerModalButton)!!.setOnClickListener(TriggerAppUninstalledClickListener(this))
    }

    fun onButtonClick() {
        openTriggerOptimization(if (intent.getBooleanExtra("is_from_unlock_scr", false))
            "trigger_unlock_scr_uninstalled" else "trigger_app_uninstalled")
    }
}
