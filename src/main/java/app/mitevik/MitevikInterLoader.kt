package app.mitevik

import ads.AdsApi
import ads.AdsRequest
import ads.AdsResponseConsumer
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.u_2
import app.ads.InterstitialAds
import app.prefs.AppPrefs
import mitevik.model.MitevikTask
import f.g_2
import app.network.coroutines.c0_2
import ic.h_2
import codec.k_2
import tb.v_2
import v2.l_2
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object MitevikInterLoader  {
    var loadingInter: Boolean = false
    var failCount = 0
    val mitevikInters: HashMap<String, MitevikTask?> = HashMap()
    val interFailed: HashMap<String, Boolean> = HashMap()
    val interState = u_2<Pair<String, Boolean>>()
    val interKey = "main"
    fun loadInter(
            activity: g_2,
            block: String
    )
    {
        if(activity.isDestroyed) return
        // Busy flag: only the callback or fail lambda clears it, so repeated calls while a request
        // is running return at once.
        if(loadingInter) return
        // A stored task 0 is reused as is; a network request is made only when none is stored.
        val item = if(Mitevik.instance == null) { Mitevik.instance = Mitevik(); Mitevik.instance!!.database().taskDao().getTask(0) } else Mitevik.instance!!.database().taskDao().getTask(0)
        if(item == null) {
            // Set before any request work, so a re-entry during setup or while the request runs
            // returns early.
            loadingInter = true
            interFailed[interKey] = true
            interState.j(Pair(interKey, false))
            if(Mitevik.instance == null)
                Mitevik.instance = Mitevik()
            Mitevik.instance!!.database().taskDao().update(1, System.currentTimeMillis())
            Log.d("logger_green", "mitevikInter: inter key - $interKey start load inter")

            // HTTP client, JSON converter and API client for the ad request
            val clientBuilder = v_2.a_2()
            clientBuilder.a(TimeUnit.MINUTES)
            clientBuilder.b(TimeUnit.SECONDS)
            clientBuilder.c(TimeUnit.SECONDS)
            clientBuilder.d(TimeUnit.SECONDS)
            val gsonBuilder = k_2()
            gsonBuilder.j = true
            val gson = gsonBuilder.a()
            val retrofitBuilder = c0_2.b_2()
            retrofitBuilder.a(h_2())
            retrofitBuilder.b(jc.a_2(gson))
            retrofitBuilder.b = v_2(clientBuilder)
            retrofitBuilder.c()
            val retrofit = retrofitBuilder.d()

            // Success is judged by reading task 0 back from the database, not from the response
            // itself.
            val callback = {
                loadingInter = false
                Log.d("logger_green", "mitevikInter: inter key - $interKey end load inter")
                if(Mitevik.instance == null)
                    Mitevik.instance = Mitevik()
                val item = Mitevik.instance!!.database().taskDao().getTask(0)
                if(item != null) {
                    Log.d("logger_green", "mitevikInter: inter key - $interKey success loaded inter")
                    failCount = 0
                    interFailed[interKey] = false
                    mitevikInters[interKey] = item
                    interState.j(Pair(interKey, true))
                } else {
                    Log.d("logger_green", "mitevikInter: inter key - $interKey error loaded inter")
                    interFailed[interKey] = false
                    // Three empty results in a row trigger the fallback; a success resets the
                    // count to 0.
                    failCount++
                    if(failCount >= 3) {
                        failCount = 0
                        interFailed[interKey] = false
                        interState.j(Pair(interKey, false))
                        Log.d("logger_green", "mitevikInter: inter key - $interKey Failed")
                        // Blocks this source for one hour (3,600,000 ms); shouldShowInter returns
                        // false while now is before this time.
                        AppPrefs.putLong(System.currentTimeMillis() + 3600000, "mitevik_fail_hold")
                        InterstitialAds.loadInterstitial(activity, interKey)
                    } else {
                        if(mitevikInters[interKey] == null) {
                            Log.d("logger_green", "mitevikInter: inter key - $interKey ReInit")
                            // Retries at once while under three failures with nothing cached;
                            // loadingInter is already false here, so the guard passes.
                            loadInter(activity, interKey)
                        }
                    }
                }
            }
            // Request or transport failures only clear the busy flag; they neither count toward
            // failCount nor retry.
            val fail = {
                loadingInter = false
            }

            // Device data sent with the ad request
            val deviceId = Settings.Secure.getString(activity.contentResolver, "android_id")
            val bundlePackage = activity.packageName
            // longVersionCode exists only from API 28; older releases fall back to the int
            // versionCode.
            val versionCode = if (Build.VERSION.SDK_INT >= 28)
                activity.packageManager.getPackageInfo(bundlePackage, 1).longVersionCode
            else
                activity.packageManager.getPackageInfo(bundlePackage, 1).versionCode.toLong()
            val versionApp = activity.packageManager.getPackageInfo(bundlePackage, 1).versionName + "(" + versionCode + ")"
            val lang = Locale.getDefault().language
            var versionAndroid = Build.VERSION.RELEASE
            try {
                // Keeps only the major part, e.g. "13.0.1" becomes "13", which is sent as an Int.
                versionAndroid = versionAndroid.split(".")[0]
            } catch (e: Exception) { }
            val brandDevice = Build.MANUFACTURER
            val timezone = TimeZone.getDefault().id
            val referrer = AppPrefs.getString("install_referrer", "")
            val metaData = AppPrefs.getString("appsflyer_data", "")
            val request = AdsRequest(deviceId, bundlePackage, versionApp, lang, versionAndroid.toInt(), brandDevice, timezone, referrer, metaData)
            try {
                val api = retrofit.b(AdsApi::class.java)
                val single = api.requestAds("YOUR_API_KEY", request).a(ca.a_2.a()).d(ra.a_2.a)
                val consumer = AdsResponseConsumer(fb.p_2(), callback, fail)
                single.b(ja.b_2(consumer, l_2(fail)))
            } catch (e: Exception) {
                // Any error while building or sending the request clears the busy flag so a later
                // call can start again.
                fail()
            }

        } else {
            // Task already stored: publish the ready state without touching the network.
            interState.j(Pair(interKey, true))
            interFailed[interKey] = false
            mitevikInters[interKey] = item!!
            interState.j(Pair(interKey, true))
            Log.d("logger_green", "mitevikInter: inter key - $interKey success loaded, not need start load")
        }
    }
}
