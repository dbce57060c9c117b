package com.green.clean.smartphone.mitevik

import ads.AdLoader
import android.app.Activity
import mitevik.model.MitevikSetting

/** The Mitevik setting as a screen sees it: the main screen asks the server again when none is stored or it expired. */
object ActivitySettings {
    fun current(): MitevikSetting? = Mitevik.getInstance().settingDao().getSetting()

    fun update(activity: Activity, setting: MitevikSetting?) {
        if (setting == null || setting.expire <= System.currentTimeMillis()) AdLoader().sendInstallInfo()
    }
}
