// Stand-in for Xiaomi's GetApps install-referrer client (not served), which AppsFlyer's SDK uses when
// it is present. There is no GetApps store here, so a connection never completes.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor() {
    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        fun newBuilder(context: Context): Builder = Builder(context)
    }

    fun startConnection(listener: GetAppsReferrerStateListener) {
    }

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("GetApps is not connected")

    fun endConnection() {
    }
}

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String,
    val installVersion: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long
)
