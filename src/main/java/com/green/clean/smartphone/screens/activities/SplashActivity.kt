/*
 * Splash screen that shows or loads an interstitial on launch, throttles a Firebase Remote Config
 * fetch, requests storage permission before moving to the scan-process screen, and routes the back
 * button by which splash fragment is showing. onCreate picks the ad key from the shortcut extra
 * and the stored policy flag, then starts the config fetch in lifecycleScope. The already-granted
 * path and onRequestPermissionsResult both set "is_agree_policy" and navigate to the scan
 * fragment, and onBackPressed reads that flag to decide whether back opens MainActivity.
 */
package com.green.clean.smartphone.screens.activities

import app.mitevik.MitevikInterWrapper
import analytics.EventLogger
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.databinding.ActivitySplashBinding
import com.green.clean.smartphone.screens.fragments.splash.SplashLoaderFragment
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import listeners.RemoteConfigCompleteListener
import app.prefs.AppPrefs

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {


    companion object {

        @Throws(ParseException::class)
        fun fetchRemoteConfig(splashActivity: SplashActivity) {
            // Formatting and re-parsing with a seconds-only pattern drops the milliseconds, so
            // 12:00:05.742 becomes 12:00:05.000; a parse failure surfaces as ParseException to the
            // caller in onCreate.
            val date = SimpleDateFormat("dd.MM.yyyy, HH:mm:ss")
                .parse(SimpleDateFormat("dd.MM.yyyy, HH:mm:ss").format(Date())) as Date
            // Stored in milliseconds; the default 0 means the first launch always passes the time
            // check.
            val nextFetchTime = AppPrefs.getLong(0L, "get_vars_remote_config")
            // A fetch starts only while the "is_set" flag is false and the current time is past
            // the stored next-fetch time.
            if (!AppPrefs.getBoolean("is_set_vars_remote_config", false)
                && date.time > nextFetchTime
            ) {
                FirebaseRemoteConfig.getInstance().apply {
                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(1800L)
                        .build()
                    setConfigSettingsAsync(configSettings)
                    setDefaultsAsync(R.xml.config_default_values)
                    // The listener is scoped to the activity and receives this config instance.
                    fetchAndActivate().addOnCompleteListener(splashActivity, RemoteConfigCompleteListener(this))
                }

                // Next fetch is allowed one hour from now
                AppPrefs.putLong(date.time + 3600000, "get_vars_remote_config")
            }
        }


    }

    @SuppressLint("NewApi")
    fun requestStoragePermission() {
        try {
            // Only READ_EXTERNAL_STORAGE is checked; if it is granted, no request is made and
            // navigation happens at once.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 25 is the one handled in onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 25
                )
            } else {
                AppPrefs.putBoolean("is_agree_policy", true)
                Navigation.findNavController(this, R.id.navigationSplash)
                    .navigate(R.id.action_global_splashScanProcessFragment, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {

        (supportFragmentManager.findFragmentById(R.id.navigationSplash) as? NavHostFragment)?.let {
            try {
                // return@forEach only skips the super call for the current fragment; the loop
                // still visits the rest.
                it.childFragmentManager.fragments.forEach { fragment ->
                    when (fragment) {
                        is SplashLoaderFragment -> {
                            // A stored value of 1 disables the MainActivity shortcut, so the loop
                            // falls through to the default back handling.
                            if (AppPrefs.getInt(0, "test_scan_process_back_new") != 1) {
                                if (AppPrefs.getBoolean("is_agree_policy", false)) {
                                    openMainActivity()
                                    return@forEach
                                }
                            }
                        }

                        is SplashScanProcessFragment -> {
                            if (AppPrefs.getInt(0, "test_scan_process_back_new") != 1) {
                                openMainActivity()
                            }
                            return@forEach
                        }

                        else -> {
                            // Any other fragment sets the trigger flag before the default back
                            // handling runs.
                            AppPrefs.putBoolean("is_show_trigger", true)
                        }
                    }
                    // Reached for every fragment that did not return early, such as the loader
                    // while the policy flag is still false.
                    super.onBackPressed()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        // Launches carrying a shortcut extra always use the screen key; otherwise the key depends
        // on the stored policy flag.
        if (intent.getStringExtra("shortCutValue") == null) {
            val isAgreePolicy = AppPrefs.getBoolean("is_agree_policy", false)
            if (!isAgreePolicy) {
                if (!isAgreePolicy) {
                    MitevikInterWrapper.showOrLoadInter(this, MitevikInterWrapper.analiseKey)
                }
            } else {
                MitevikInterWrapper.showOrLoadInter(this, MitevikInterWrapper.screenKey)
            }
        } else {
            MitevikInterWrapper.showOrLoadInter(this, MitevikInterWrapper.screenKey)
        }

        Navigation.findNavController(this, R.id.navigationSplash)

        // Any exception from the fetch, including ParseException, is reported as an analytics
        // event instead of crashing.
        lifecycleScope.launch {
            try {
                fetchRemoteConfig(this@SplashActivity)
            } catch (e: Exception) {
                val context = ApplicationClass.appContext()
                // The analytics holder is filled before logging so EventLogger has an instance to
                // report to.
                app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
                EventLogger.logEvent(
                    context,
                    "catch_remote_config",
                    "catch_remote_config",
                    "logger_green",
                    "report_event: catch_remote_config"
                )
            }
        }
    }

    /**
     * finish removes the splash from the back stack, so back from MainActivity does not return
     * here.
     */
    fun openMainActivity() {
        startActivity(
            Intent(
                this@SplashActivity,
                MainActivity::class.java
            )
        ); finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // grantResults is not checked, so a denial also sets the policy flag and moves to the
            // scan screen.
            25 -> {
                AppPrefs.putBoolean("is_agree_policy", true)
                Navigation.findNavController(this, R.id.navigationSplash)
                    .navigate(R.id.action_global_splashScanProcessFragment, null)
            }
        }
    }


}
