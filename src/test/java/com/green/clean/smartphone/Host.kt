package com.green.clean.smartphone

import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

/**
 * What a phone has and Robolectric's device lacks: internal storage, an ANDROID_ID, a battery
 * status, and the manifest's content providers started (Android starts them with the process).
 */
object Host {
    fun prepare() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 400_000, 400_000)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310))
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }
}
