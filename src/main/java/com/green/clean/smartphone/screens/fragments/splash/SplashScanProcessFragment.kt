/*
 * Runs the splash scan screen. When the view is created it logs a show event, starts a progress
 * bar, three rotations and two wave fades, reveals the checklist rows over 13 seconds and starts a
 * dots timer. It can also list installed apps on screen. Progress and animation stops are handed
 * to helper objects: a listener on the progress component, plus observers on the interstitial
 * state and on a controller's LiveData. They receive this fragment, the controller, the activity
 * and the animators. onCreateView must bind the layout before onViewCreated touches it.
 * onDestroyView cancels the timer and the progress animation, so later ticks do not reach a
 * destroyed view.
 */
package com.green.clean.smartphone.screens.fragments.splash

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.analytics.AnalyticsHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.splash.SplashAnimators
import util.rotationAnimator

import app.prefs.AppPrefs
import app.ui.binding.FragmentSplashScanBinding
import app.device.DeviceCleaner
import app.splash.BlinkingDotsTimer
import app.splash.ScanAnimationObserver
import app.splash.ScanProgressListener
import app.splash.revealCheckmarks
import app.splash.updateScanText
import app.core.DelayTestController
import app.mitevik.MitevikInterWrapper
import observers.InterShieldObserver

import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.SplashActivity
import com.yandex.metrica.YandexMetrica

import java.util.HashMap

import kotlinx.coroutines.launch

class SplashScanProcessFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * and it keeps the old binding after onDestroyView.
     */
    lateinit var binding: FragmentSplashScanBinding
    /**
     * Holds the running dots timer so onDestroyView can cancel it; null before start and after
     * teardown.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null

    @JvmField
    var remainingTime: Long = 0
    @JvmField
    var interReady = false
    @JvmField
    var dotsStep = 0
    @JvmField
    var lastPercent = 0

    @JvmField
    var scanEnded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before logEvent below, which reads the holder.
        AnalyticsHolder.analytics = ApplicationClass.getAnalytics()

        val bundle = Bundle()
        AnalyticsHolder.analytics.logEvent("analise_screen_show", bundle)

        // The same event goes to AppMetrica with no attributes and is echoed to logcat.
        YandexMetrica.reportEvent("analise_screen_show", HashMap<String, Any>())
        Log.d("logger_green", "report_event: analise_screen_show")


        // Throws ClassCastException if this fragment is hosted by any other activity.
        val activity = this.activity as SplashActivity
        MitevikInterWrapper.interState.observe(viewLifecycleOwner, InterShieldObserver(this))
        // A new controller per view; it is shared by the progress listener and the LiveData
        // observer below, which links progress to the animators.
        val splashScanController = DelayTestController()

        val totalMemory = DeviceCleaner.getInternalTotalSpace()
        val freeMemory = DeviceCleaner.getInternalFreeSpace()
        val usedMemory = totalMemory - freeMemory
        val usedMemoryPerc = (usedMemory * 100 / totalMemory)
        val freeMemoryValue = DeviceCleaner.formatBytes(freeMemory)
        // Passing a null receiver returns the last sticky battery intent without registering
        // anything; the !! throws if none has been sent.
        val batteryStatus: Intent =
            activity.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!
        // Both extras fall back to -1 when absent.
        val batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val temperature: Int =
            activity.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!
                .getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)

        binding.progressComponent.apply {
            progressListener = ScanProgressListener(
                this@SplashScanProcessFragment,
                splashScanController,
                activity
            )
            // Runs 13500 ms, slightly longer than the 13000 ms used for the checkmarks and dots.
            startAnimation(13500)
        }

        // Durations are per turn: 5 s forward here, 10 s in reverse below, 1 s for the outer ring.
        val scanEffectAnimator = binding.scanEffect.rotationAnimator(0f, 360f, 5000L)

        scanEffectAnimator.start()

        val restoreCircle = binding.circleInnerTexture.rotationAnimator(360f, 0f, 10000L)

        restoreCircle.start()

        val animationRotation = binding.progressOuter.rotationAnimator(0f, 360f, 1000L)

        animationRotation.start()


        val waveAnimator1 = SplashAnimators.waveFade(binding.waveLine1, binding.waveLine2, 1f, 0.1f, 8000L)

        waveAnimator1.start()

        val waveAnimator2 = SplashAnimators.waveFade(binding.waveLine3, binding.waveLine4, 0.1f, 1f, 9500L)

        waveAnimator2.start()



        // Defaults to true; when false no app scan runs and the top-items label is removed from
        // layout.
        if (AppPrefs.getBoolean("add_opt_1", true)) {
            val apps = DeviceCleaner.scanInstalledApps(activity)
            val countApps = apps.size
            if (countApps > 0) {

               lifecycleScope.launch {
                    updateScanText(apps, this@SplashScanProcessFragment)
                }
            }
        } else {
            binding.topItemsStr.visibility = View.GONE
        }

        val container = binding.itemsScanContainer
        val childCount = container.childCount
        val duration = 13_000L
        // Spreads the reveals evenly over 13 s using whole-number division; for example, 6 rows
        // gives 13000 / 6 = 2166 ms apart.
        val delay = duration / childCount

        viewLifecycleOwner.lifecycleScope.launch {
            revealCheckmarks(childCount, delay, this@SplashScanProcessFragment)
        }

        // Kept in the field so it can be cancelled on teardown.
        countDownTimer = BlinkingDotsTimer(13_000L, this).start()

        splashScanController.liveData.observe(viewLifecycleOwner, ScanAnimationObserver(
            this,
            scanEffectAnimator,
            restoreCircle,
            animationRotation,
            waveAnimator1,
            waveAnimator2
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash_scan_process, container, false)

        binding = FragmentSplashScanBinding.bind(view)


        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks so the timer does not update views after teardown.
        countDownTimer?.cancel()
        countDownTimer = null
        // The scan's end opens nothing once its view is gone (Back has already left the splash).
        binding.progressComponent.progressListener = null
        // The animator may be null; the safe call skips it then.
        binding.progressComponent.animator?.cancel()
    }

}
