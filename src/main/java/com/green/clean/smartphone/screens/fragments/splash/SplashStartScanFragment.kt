/*
 * Shows the splash start screen. It logs a show event, then fills in the used-storage percentage
 * and the formatted free space, with both coloured red when a pref equals 1. It starts a slow
 * rotation and an arrow bounce. The policy checkbox, the policy link and the start button each get
 * a listener object that receives this fragment, and the checkbox listener also receives both
 * animators. The binding is nullable: it is set in onCreateView and cleared in onDestroyView, so
 * the binding!! calls hold only between those two.
 */
package com.green.clean.smartphone.screens.fragments.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.analytics.AnalyticsHolder
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.splash.SplashAnimators
import util.rotationAnimator

import app.prefs.AppPrefs
import app.ui.binding.FragmentSplashStartScanBinding
import analytics.EventLogger
import app.device.DeviceCleaner
import app.splash.PolicyCheckListener
import app.ui.listeners.ScreenClickListener
import app.ui.listeners.TileSpeedOrPolicyClickListener

import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.SplashActivity

class SplashStartScanFragment : Fragment() {
    @JvmField
    var binding: FragmentSplashStartScanBinding? = null
    /**
     * Starts true and is not read in this class; the listeners that receive the fragment can reach
     * it.
     */
    @JvmField
    var policyAccepted: Boolean = true

    companion object {
        /**
         * Passed first to AppPrefs.getInt for the red-colour check below.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsHolder.analytics = ApplicationClass.getAnalytics()

        EventLogger.logEvent(
            AnalyticsHolder.analytics,
            "start_screen_show",
            "start_screen_show",
            "logger_green",
            "report_event: start_screen_show"
        )

        val totalMemory = DeviceCleaner.getInternalTotalSpace()
        val freeMemory = DeviceCleaner.getInternalFreeSpace()
        val usedMemory = totalMemory - freeMemory
        // Used share times 100 over total plus a percent sign; for example, 48 of 64 units used
        // gives "75%".
        val usedMemoryPerc = (usedMemory * 100 / totalMemory).toString() + "%"
        val freeMemoryValue = DeviceCleaner.formatBytes(freeMemory)

        with(binding!!) {
            usedMemoryPercent.text = usedMemoryPerc
            freeMemoryVal.text = freeMemoryValue
        }

        // Only a stored 1 turns the texts red; any other value, including the default 0, keeps the
        // layout colours.
        if (AppPrefs.getInt(SplashStartScanFragment.DEFAULT_VALUE, "new_start2_new") == 1) {
            binding!!.usedMemoryPercent.setTextColor(
                ContextCompat.getColor(
                    activity as SplashActivity,
                    R.color.colorRed
                )
            )
            binding!!.freeMemoryVal.setTextColor(
                ContextCompat.getColor(
                    activity as SplashActivity,
                    R.color.colorRed
                )
            )
        }

        // One turn per 50 s, ten times slower than the scan screen's scan effect.
        val scanEffectAnimator = binding!!.scanEffect.rotationAnimator(0f, 360f, 50000L)

        scanEffectAnimator.start()

        val animationRotation = SplashAnimators.arrowBounce(binding!!.greenArrow)

        animationRotation.start()

        // The listener gets both animators so it can act on them when the box toggles.
        binding!!.checkPolicy.setOnCheckedChangeListener(
            PolicyCheckListener(
                this,
                scanEffectAnimator,
                animationRotation
            )
        )

        binding!!.linkPolicy.setOnClickListener(
            TileSpeedOrPolicyClickListener(
                1,
                this
            )
        )

        binding!!.startBtn.setOnClickListener(
            ScreenClickListener(
                action = 1,
                this
            )
        )

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash_start_scan, container, false)

        binding = FragmentSplashStartScanBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view; any binding!! after this
        // throws NullPointerException.
        binding = null
    }
}
