/*
 * Sets up app-wide services when a process starts, and keeps a few shared preference flags current
 * afterwards. It first finds the running process's name by matching its pid. Only the main
 * process, whose name equals the package name, registers the AppsFlyer conversion callback, asks
 * once for the install referrer and subscribes to the FCM token; other processes only give WebView
 * a separate data directory. Every process that resolved a name then starts Firebase, AppMetrica
 * and Mobile Ads, resolves each A/B test's variant through AppPrefs, wires the Mitevik database
 * before reading it, and finally watches the process lifecycle to write foreground and background
 * flags.
 */
package com.green.clean.smartphone

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import abtest.AbTest
import abtest.AbTestRegistry
import abtest.AbTestSetting
import abtest.AbTestVariant
import ads.AdLoader
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.green.clean.smartphone.api.CheckReceiver
import com.green.clean.smartphone.mitevik.Mitevik
import com.green.clean.smartphone.mitevik.db.MitevikDbProvider
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import app.prefs.AppPrefs
import revenue.TokenSuccessListener
import java.util.Random

class ApplicationClass : Application() {
    companion object {
        /**
         * Assigned on the first line of onCreate, so appContext() and any read of this field throw
         * UninitializedPropertyAccessException if used before the Application is created.
         */
        lateinit var application: ApplicationClass
        /**
         * Set only after the early return on an unknown process name, so in that case
         * getAnalytics() throws instead of returning null.
         */
        private lateinit var analytics: FirebaseAnalytics

        fun appContext(): Context = application.applicationContext

        @JvmStatic
        fun getAnalytics(): FirebaseAnalytics = analytics
    }

    /**
     * Starts empty and is replaced by the map AppsFlyer hands to the conversion callback, so
     * readers see an empty map until attribution arrives.
     */
    var conversionData: MutableMap<String, Any> = mutableMapOf()

    override fun onCreate() {
        super.onCreate()
        // Stored before anything that can return early, so the companion accessors work in every
        // process.
        application = this
        // Null when the ActivityManager is missing, when it lists no processes, or when none of
        // them has this pid.
        val processName =
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.runningAppProcesses?.firstOrNull {
                it.pid == Process.myPid()
            }?.processName
        // Without a name the process can't be classed as main or secondary, so all SDK, A/B test
        // and lifecycle setup below is skipped.
        if (processName == null) {
            return
        }
        // Other processes of the app carry a name other than the bare package name, such as the
        // package name followed by a colon and a suffix.
        val isMainProcess = packageName == processName
        if (isMainProcess) {
            val conversionDataListener: AppsFlyerConversionListener =
                object : AppsFlyerConversionListener {
                    // The field is pointed at the library's own map, and the two ID keys are then
                    // added to that same map, with a null ID becoming an empty string.
                    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                        if (conversionData != null) {
                            this@ApplicationClass.conversionData = conversionData
                            val appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(application) ?: ""
                            val attributionId = AppsFlyerLib.getInstance().getAttributionId(application) ?: ""
                            this@ApplicationClass.conversionData["appsFlyerId"] = appsflyerId
                            this@ApplicationClass.conversionData["atributionsId"] = attributionId
                            // Because the field and the parameter are the same object, the saved
                            // text already includes the two ID keys added just above.
                            AppPrefs.putString("appsflyer_data", conversionData.toString())
                        }
                    }
                    override fun onConversionDataFail(errorMessage: String?) {}
                    override fun onAppOpenAttribution(attributionData: MutableMap<String?, String?>?) {}
                    override fun onAttributionFailure(errorMessage: String?) {}
                }
            // init must come before start, and it registers the listener that fills
            // conversionData; the key is read from a string resource.
            AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key),
                conversionDataListener,
                this)
            AppsFlyerLib.getInstance().start(this)
            // The query runs only while nothing is stored; each of the three handled codes stores
            // a non-empty value, while any other response code stores nothing, so the query is
            // tried again on the next launch.
            val isEmptyRef = AppPrefs.getString("install_referrer", "") == ""
            if (isEmptyRef) {
                try {
                    val referrerClient = InstallReferrerClient.newBuilder(this).build()
                    referrerClient.startConnection(object : InstallReferrerStateListener {
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                            when (responseCode) {
                                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                    try {
                                        // A fixed marker is stored in place of a real referrer, so
                                        // the lookup is not repeated on later launches.
                                        val referrer = "utm_content=feature_not_support"
                                        AppPrefs.putString("install_referrer", referrer)
                                    } catch (e: Exception) {
                                        return
                                    }
                                }
                                InstallReferrerClient.InstallReferrerResponse.OK -> {
                                    try {
                                        val response = referrerClient.installReferrer
                                        val responseUtm = response.installReferrer
                                        // Example: referrer "utm_source=a" with a click time of 10
                                        // and an install begin time of 20 gives
                                        // "utm_source=a&refClickTimestamp=10&installBeginTimestamp=20".
                                        val referrer =
                                            "$responseUtm&refClickTimestamp=${response.referrerClickTimestampSeconds}&installBeginTimestamp=${response.installBeginTimestampSeconds}"
                                        AppPrefs.putString("install_referrer", referrer)
                                    } catch (e: Exception) {
                                        return
                                    }
                                }
                                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                    try {
                                        val referrer = "utm_content=serviceunavialable"
                                        AppPrefs.putString("install_referrer", referrer)
                                    } catch (e: Exception) {
                                        return
                                    }
                                }
                            }
                            // The answer is read, so the connection to the store's service is ended.
                            referrerClient.endConnection()
                        }
                        override fun onInstallReferrerServiceDisconnected() {}
                    })
                } catch (e: Exception) {
                }
            }
            // Only a successful token fetch reaches TokenSuccessListener; nothing here reacts to a
            // failure.
            FirebaseMessaging.getInstance().token.addOnSuccessListener(TokenSuccessListener())
        } else if (!isMainProcess) {
            // On API 28 and up, processes of one app may not share a WebView data directory, so
            // each secondary process sets a suffix from its own name before it uses any WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // Runs in the main and the secondary processes alike, after the per-process branch above.
        FirebaseApp.initializeApp(this);
        analytics = FirebaseAnalytics.getInstance(this);
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_mob_metric_key)).build()
        YandexMetrica.activate(applicationContext, config)
        // Lets the library record activity transitions itself, so screens need no manual reporting
        // calls.
        YandexMetrica.enableActivityAutoTracking(this)

        MobileAds.initialize(this)

        // Each variant carries a name, an id that is what gets stored in AppPrefs under the test's
        // name, and a flag marking it as the default.
        val experiments = listOf(
            AbTest(
                "splash_loader_ab_test_new",
                listOf(
                    AbTestVariant("splash_loader_control", 0, true),
                    AbTestVariant("splash_loader_test", 1, false)
                )
            ),
            AbTest(
                "big_label_ab_test_new",
                listOf(
                    AbTestVariant("big_label_control", 0, true),
                    AbTestVariant("big_label_test", 1, false)
                )
            ),
            AbTest(
                "optimization_report_ab_test_new",
                listOf(
                    AbTestVariant("optimization_report_control", 0, true),
                    AbTestVariant("optimization_report_test", 1, false)
                )
            ),
            AbTest(
                "test_new_states_up_new",
                listOf(
                    AbTestVariant("test_new_states2_control", 0, true),
                    AbTestVariant("test_new_states2_a", 1, false),
                    AbTestVariant("test_new_states2_b", 2, false)
                )
            ),
            AbTest(
                "test_ok_green_button_new",
                listOf(
                    AbTestVariant("test_ok_green_button_control", 0, false),
                    AbTestVariant("test_ok_green_button_test", 1, true)
                )
            ),
            AbTest(
                "new_start2_new",
                listOf(
                    AbTestVariant("new_start2_control", 0, true),
                    AbTestVariant("new_start2_test", 1, false)
                )
            ),
            AbTest(
                "test_home_scr_up_new",
                listOf(
                    AbTestVariant("home_scr2_control", 0, true),
                    AbTestVariant("home_scr2_test", 1, false)
                )
            ),
            AbTest(
                "test_push_and_modal_new",
                listOf(
                    AbTestVariant("push_and_modal_control", 0, true),
                    AbTestVariant("push_and_modal_test", 1, false)
                )
            ),
            AbTest(
                "test_pulse_buttons_new",
                listOf(
                    AbTestVariant("pulse_buttons_control", 0, true),
                    AbTestVariant("pulse_buttons_test", 1, false)
                )
            ),
            AbTest(
                "test_modal_exit_new",
                listOf(
                    AbTestVariant("modal_exit_control", 0, true),
                    AbTestVariant("modal_exit_test", 1, false)
                )
            ),
            AbTest(
                "test_security_new",
                listOf(
                    AbTestVariant("security_module_no", 0, true),
                    AbTestVariant("security_module_yes", 1, false)
                )
            ),
            AbTest(
                "test_detect_update_new",
                listOf(
                    AbTestVariant("detect_update_control", 0, true),
                    AbTestVariant("detect_update_test", 1, false)
                )
            ),
            AbTest(
                "test_start_service_fcm_new",
                listOf(
                    AbTestVariant("start_service_fcm_control", 0, true),
                    AbTestVariant("start_service_fcm_new", 1, false)
                )
            ),
            AbTest(
                "test_checkboxes_start_scr_new",
                listOf(
                    AbTestVariant("checkboxes_start_control", 0, true),
                    AbTestVariant("checkboxes_start_test", 1, false)
                )
            ),
            AbTest(
                "test_likes_finish_scr_new",
                listOf(
                    AbTestVariant("likes_finish_scr_control", 0, true),
                    AbTestVariant("likes_finish_scr_yes", 1, false)
                )
            ),
            AbTest(
                "test_trig_push_design_and_unlock_scr_new",
                listOf(
                    AbTestVariant("variant_triggers_control", 0, true),
                    AbTestVariant("variant_triggers_push_new_design", 1, false),
                    AbTestVariant("variant_triggers_unlock_screen", 2, false)
                )
            ),
            AbTest(
                "test_scan_process_back_new",
                listOf(
                    AbTestVariant("scan_process_back_var_control", 0, true),
                    AbTestVariant("scan_process_back_var_test", 1, false)
                )
            ),
        )
        // The tests are appended to the shared registry, and each one's variant is then resolved
        // from stored preferences.
        AbTestRegistry.tests.addAll(experiments)
        if (AbTestRegistry.tests.isNotEmpty()) {
            for (test in AbTestRegistry.tests) {
                val testName = test.name
                val isRandom = test.isRandom
                val variants = test.variants.toTypedArray()
                for (variant in variants) {
                    // Maps every variant name to its test and id across all tests, so a variant
                    // name used twice would keep only the later test's entry.
                    AbTestRegistry.settings[variant.name] = AbTestSetting(testName, variant.id)
                    if (isRandom) {
                        // A stored id of -1 means no choice yet and matches no variant, so no
                        // variant becomes active until one is chosen below.
                        if (variant.id == AppPrefs.getInt(-1, testName)) {
                            AbTestRegistry.activeVariants.add(variant.name)
                        }
                    } else if (variant.isDefault) {
                        if (AppPrefs.getInt(-1, testName) == -1) {
                            AppPrefs.putInt(variant.id, testName)
                        }
                    }
                }
                // A random test without a stored variant gets one picked and saved now
                if (isRandom) {
                    // Read again after the loop so that only a random test still holding -1 gets a
                    // new choice, and a test with a single variant stays unassigned.
                    if (AppPrefs.getInt(-1, testName) == -1) {
                        val count = variants.size
                        if (count > 1) {
                            // The index is a random number taken modulo the variant count; for
                            // example, with three variants a draw of 500000 gives 500000 % 3 = 2,
                            // so the variant with id 2 is saved and marked active.
                            val chosen = variants[Random().nextInt(999999) % count]
                            AppPrefs.putInt(chosen.id, testName)
                            AbTestRegistry.activeVariants.add(chosen.name)
                        }
                    }
                }
            }
        }

        // Creates the shared Mitevik instance if it is absent and gives it a context and database;
        // an exception here is swallowed and can leave the database null.
        if (Mitevik.instance==null) Mitevik.instance =Mitevik()
        Mitevik.instance?.let {mitevik->
            try {
                mitevik.context = this;
                mitevik.database = MitevikDbProvider.getDatabase(this);
            }
            catch (e: Exception) { }
        }

        // If the database was not set above, the non-null assertion throws inside the try, the
        // catch swallows it, and no install info is sent.
        if (Mitevik.instance==null) Mitevik.instance =Mitevik()
        Mitevik.instance?.let { mitevik->
            try {
                // With no setting stored yet, install info is sent at once; otherwise it is sent
                // only once expire, compared against the current time in milliseconds, has passed,
                // so an expire of 1000 with a current time of 2000 sends it.
                val currentSetting = mitevik.database!!.getSettingDao().getSetting();
                if (currentSetting == null) {
                    val adLoader = AdLoader();
                    adLoader.sendInstallInfo();
                }
                else {
                    if (currentSetting.expire <= System.currentTimeMillis())
                    {
                        val adLoader = AdLoader();
                        adLoader.sendInstallInfo();
                    }
                }
            }
            catch (e: Exception) { }
        }

        // ProcessLifecycleOwner reports the app as a whole, so these flags change when the first
        // activity starts or the last one stops, not on each switch between activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object: DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // Entering the foreground sets is_active true and is_show_trigger false, and the
                // pause and stop callbacks below reverse both, so the two flags always hold
                // opposite values.
                AppPrefs.putBoolean("is_show_trigger", false)
                AppPrefs.putBoolean("is_active", true)
            }
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                AppPrefs.putBoolean("is_show_trigger", false)
                AppPrefs.putBoolean("is_active", true)
            }
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                AppPrefs.putBoolean("is_show_trigger", true)
                AppPrefs.putBoolean("is_active", false)
            }
            // Runs each time the whole app leaves the foreground, so the broadcast below is sent
            // on every such move to the background.
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                AppPrefs.putBoolean("is_show_trigger", true)
                AppPrefs.putBoolean("is_active", false)
                // In the background, CheckReceiver sends a revenue batch kept after a failed report.
                sendBroadcast(Intent(this@ApplicationClass, CheckReceiver::class.java))
            }
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                AppPrefs.putBoolean("is_show_trigger", true)
                AppPrefs.putBoolean("is_active", false)
            }
        })
    }
}
