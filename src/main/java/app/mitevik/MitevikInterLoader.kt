/*
 * Loads one interstitial task for the single key "main" and publishes the result through
 * interState, which MitevikInterWrapper also uses. If the task table already holds task 0, it is
 * stored and reported at once. Otherwise a Retrofit request carrying device data is sent, and its
 * callback reads the table again. The fields here are global state. loadingInter blocks
 * overlapping loads, and failCount counts consecutive empty callbacks. After three empty callbacks
 * the loader sets an hour-long hold and falls back to InterstitialAds. The request is observed on
 * the main thread, where setValue must be called.
 */
package app.mitevik

import ads.AdsApi
import ads.AdsRequest
import ads.AdsResponseConsumer
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.ads.InterstitialAds
import app.prefs.AppPrefs
import mitevik.model.MitevikTask
import com.google.gson.GsonBuilder
import com.green.clean.smartphone.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object MitevikInterLoader  {
    /**
     * Set before a request starts and cleared in callback and fail; while it is set, loadInter
     * returns at once.
     */
    var loadingInter: Boolean = false
    /**
     * Consecutive callbacks that found no task; it goes back to 0 on success or on reaching 3.
     */
    var failCount = 0
    val mitevikInters: HashMap<String, MitevikTask?> = HashMap()
    val interFailed: HashMap<String, Boolean> = HashMap()
    val interState = MutableLiveData<Pair<String, Boolean>>()
    val interKey = "main"
    fun loadInter(
            activity: AppCompatActivity,
            block: String
    )
    {
        if(activity.isDestroyed) return
        if(loadingInter) return
        // A non-null task 0 means nothing needs loading and the else branch stores it directly.
        val item = if(Mitevik.instance == null) { Mitevik.instance = Mitevik(); Mitevik.instance!!.database().taskDao().getTask(0) } else Mitevik.instance!!.database().taskDao().getTask(0)
        if(item == null) {
            loadingInter = true
            // Reports false before sending, so observers see not-ready for the whole time the
            // request is in flight.
            interFailed[interKey] = true
            interState.setValue(Pair(interKey, false))
            if(Mitevik.instance == null)
                Mitevik.instance = Mitevik()
            Mitevik.instance!!.database().taskDao().update(1, System.currentTimeMillis())
            Log.d("logger_green", "mitevikInter: inter key - $interKey start load inter")

            // HTTP client, JSON converter and API client for the ad request
            val clientBuilder = OkHttpClient.Builder()
            // The whole call is capped at one minute, and each connect, read and write phase at 30
            // seconds.
            clientBuilder.callTimeout(1, TimeUnit.MINUTES)
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
            val gsonBuilder = GsonBuilder()
            // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names.
            gsonBuilder.setLenient()
            val gson = gsonBuilder.create()
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            retrofitBuilder.client(clientBuilder.build())
            retrofitBuilder.baseUrl(activity.getString(R.string.server_url))
            val retrofit = retrofitBuilder.build()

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
                    interState.setValue(Pair(interKey, true))
                } else {
                    Log.d("logger_green", "mitevikInter: inter key - $interKey error loaded inter")
                    interFailed[interKey] = false
                    // Fewer than three empty callbacks retry at once, but only when no task is
                    // stored for the key. The third resets the count, reports false, stores now
                    // plus 3600000 ms (one hour) as mitevik_fail_hold, and loads an
                    // InterstitialAds interstitial instead.
                    failCount++
                    if(failCount >= 3) {
                        failCount = 0
                        interFailed[interKey] = false
                        interState.setValue(Pair(interKey, false))
                        Log.d("logger_green", "mitevikInter: inter key - $interKey Failed")
                        AppPrefs.putLong(System.currentTimeMillis() + 3600000, "mitevik_fail_hold")
                        InterstitialAds.loadInterstitial(activity, interKey)
                    } else {
                        if(mitevikInters[interKey] == null) {
                            Log.d("logger_green", "mitevikInter: inter key - $interKey ReInit")
                            // The retry passes the guard at the top because loadingInter was
                            // cleared at the start of this callback.
                            loadInter(activity, interKey)
                        }
                    }
                }
            }
            // Only clears the flag. failCount and interState stay as they were, so a failed
            // request leaves interState at the false set before sending.
            val fail = {
                loadingInter = false
            }

            // Device data sent with the ad request
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            val bundlePackage = activity.packageName
            // longVersionCode exists from API 28; older versions read the int versionCode. E.g.
            // name 1.2 and code 15 give versionApp "1.2(15)".
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                activity.packageManager.getPackageInfo(bundlePackage, PackageManager.GET_ACTIVITIES).longVersionCode
            else
                activity.packageManager.getPackageInfo(bundlePackage, PackageManager.GET_ACTIVITIES).versionCode.toLong()
            val versionApp = activity.packageManager.getPackageInfo(bundlePackage, PackageManager.GET_ACTIVITIES).versionName + "(" + versionCode + ")"
            val lang = Locale.getDefault().language
            var versionAndroid = Build.VERSION.RELEASE
            try {
                // Keeps only the major part of the release, e.g. "11.0.1" becomes "11", which
                // toInt below turns into the number sent.
                versionAndroid = versionAndroid.split(".")[0]
            } catch (e: Exception) { }
            val brandDevice = Build.MANUFACTURER
            val timezone = TimeZone.getDefault().id
            // Both values default to an empty string when nothing was stored.
            val referrer = AppPrefs.getString("install_referrer", "")
            val metaData = AppPrefs.getString("appsflyer_data", "")
            val request = AdsRequest(deviceId, bundlePackage, versionApp, lang, versionAndroid.toInt(), brandDevice, timezone, referrer, metaData)
            try {
                val api = retrofit.create(AdsApi::class.java)
                val single = api.requestAds("YOUR_API_KEY", request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val consumer = AdsResponseConsumer(kotlin.jvm.internal.Ref.LongRef(), callback, fail)
                // Errors from the stream go to fail, and exceptions thrown while building the
                // request go to the catch below.
                single.subscribe(consumer, Consumer { fail() })
            } catch (e: Exception) {
                fail()
            }

        } else {
            // interState is set both before and after the task is stored, so observers receive
            // true twice.
            interState.setValue(Pair(interKey, true))
            interFailed[interKey] = false
            mitevikInters[interKey] = item
            interState.setValue(Pair(interKey, true))
            Log.d("logger_green", "mitevikInter: inter key - $interKey success loaded, not need start load")
        }
    }
}
