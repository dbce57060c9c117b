/*
 * Reports the install to the app's server and uploads Mitevik's stored ad events, with each call
 * run on the io scheduler and its result handled on the main thread. sendInstallInfo sends
 * deviceRequest's data and writes the answer into Mitevik's setting store. loadAds sends the
 * unsynced events, deletes the ids the server returns and may start itself again. Its two flags
 * live in the companion object, so every instance shares them and one upload runs at a time.
 */
package ads

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.prefs.AppPrefs
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.mitevik.Mitevik
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.TimeZone

/** Talks to the app's server for Mitevik: the install info (giving the setting) and the event sync. */
class AdLoader {
    private val context: Context = ApplicationClass.application
    private val api: AdsApi = AdsClient.retrofit(context).create(AdsApi::class.java)

    /** Sends the device and install data; the answer is stored as the Mitevik setting. */
    fun sendInstallInfo() {
        api.sendInstallInfo(AdsClient.KEY, deviceRequest(context))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setting ->
                val dao = Mitevik.getInstance().settingDao()
                dao.addOrUpdate(setting.minPrice, setting.minCountShow, setting.minDayShow, setting.isValidUser,
                    setting.geo, setting.countShowForRecheck, setting.expire)
                dao.setValidUser(setting.isValidUser)
            }, { Log.d("logger_green", "mitevik install info failed: ${it.message}") })
    }

    /** Sends the stored show and click events, ten at a time, and deletes those the server took. */
    fun loadAds() {
        // A call made while an upload runs only sets syncAgain, so the running upload starts one
        // more round when it succeeds.
        if (syncing) {
            syncAgain = true
            return
        }
        val dao = Mitevik.getInstance().provider().getEventDao()
        val events = dao.getUnsyncedEvents()
        if (events.isEmpty()) return
        syncing = true
        api.sendEvents(AdsClient.KEY, events)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                answer.ids?.forEach { dao.deleteEvent(it) }
                syncing = false
                // A full batch of 10 with some ids taken means more events may wait: 10 sent and
                // 10 deleted starts another round, while 7 sent stops here unless syncAgain was
                // set.
                if (syncAgain || (events.size == 10 && !answer.ids.isNullOrEmpty())) {
                    syncAgain = false
                    loadAds()
                }
            }, {
                syncing = false
                Log.d("logger_green", "mitevik events sync failed: ${it.message}")
            })
    }

    companion object {
        /** A sync is running; [syncAgain]: another was asked for meanwhile. */
        var syncing = false
        var syncAgain = false

        fun deviceRequest(context: Context): AdsRequest {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionCode = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
            // The Android major comes from RELEASE, so "8.1.0" gives 8 and a non-numeric start
            // gives 0; the referrer and AppsFlyer data default to empty strings.
            return AdsRequest(
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID), context.packageName,
                "${info.versionName}($versionCode)", Locale.getDefault().language,
                Build.VERSION.RELEASE.split(".")[0].toIntOrNull() ?: 0, Build.MANUFACTURER, TimeZone.getDefault().id,
                AppPrefs.getString("install_referrer", ""), AppPrefs.getString("appsflyer_data", "")
            )
        }
    }
}
