/*
 * Runs a start screen that has four toggle buttons, a select-all control, a policy checkbox and
 * link, and a start button. onCreateView inflates the layout and keeps its binding, onViewCreated
 * logs a show event, starts two animators and attaches listeners, and onDestroyView drops the
 * binding. The toggle and select-all listeners share one counter and one flag through Ref holders,
 * while the policy checkbox and start listeners receive the two running animators. The binding is
 * non-null only between onCreateView and onDestroyView, so code that reaches it through this
 * fragment must run inside that window.
 */
package com.green.clean.smartphone.screens.fragments.splash

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsHolder
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.splash.SplashAnimators
import util.rotationAnimator
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import app.ui.binding.FragmentSplashStartScanNewBinding
import kotlin.jvm.internal.Ref
import analytics.EventLogger
import app.splash.CheckboxClickListener
import app.splash.PolicyCheckNewListener
import app.splash.PolicyLinkClickListener
import app.splash.SelectAllClickListener
import app.splash.StartAnalyseClickListener

class SplashStartScanNewFragment : Fragment() {
    @JvmField
    var binding: FragmentSplashStartScanNewBinding? = null
    @JvmField
    var animating = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_splash_start_scan_new, container, false)
        // Throws if any view required by the layout is missing.
        val binding = FragmentSplashStartScanNewBinding.bind(view)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, for example on the back stack, so the
        // binding is released here.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The logger is stored in AnalyticsHolder.analytics before the call because that same field is passed as the
        // logger argument.
        AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
        EventLogger.logEvent(
            AnalyticsHolder.analytics, "new_start_scr_show", "new_start_scr_show", "logger_green",
            "report_event: new_start_scr_show"
        )

        // Turns 0 to 360 degrees over 50000 ms, one full turn every 50 seconds.
        val scanAnim: ObjectAnimator = binding!!.scanEffect.rotationAnimator(0.0f, 360.0f, 50000L)
        scanAnim.start()

        val arrowAnim: ObjectAnimator = SplashAnimators.arrowBounce(binding!!.arrowAnim)
        arrowAnim.start()
        // Each button must have an AppCompatImageView as child 0 and a TextView as child 1, or the
        // casts below throw ClassCastException.
        val buttons = arrayListOf(
            binding!!.speedBtn,
            binding!!.batteryBtn,
            binding!!.tempBtn,
            binding!!.spaceBtn
        )

        // activeCount and nextButtonState are shared by every checkbox listener and the select-all listener,
        // so all of them work on one selection state.
        val activeCount = Ref.IntRef()
        val nextButtonState = Ref.BooleanRef()

        for (i in buttons.indices) {
            val button = buttons[i]
            val icon = buttons[i].getChildAt(0) as AppCompatImageView
            val label = buttons[i].getChildAt(1) as TextView

            // Each button gets its own listener, built with that button's icon and label and with
            // the shared counter and flag.
            button.setOnClickListener(
                CheckboxClickListener(
                    this,
                    button, icon, label, activeCount, nextButtonState
                )
            )
        }

        binding!!.selectAll.setOnClickListener(
            SelectAllClickListener(
                activeCount, buttons, this, nextButtonState
            )
        )

        // This listener and the start button's listener get the same two animator instances that
        // were started above.
        binding!!.checkPolicy.setOnCheckedChangeListener(
            PolicyCheckNewListener(
                this, scanAnim, arrowAnim
            )
        )

        binding!!.linkPolicy.setOnClickListener(
            PolicyLinkClickListener(this)
        )

        binding!!.startBtn.setOnClickListener(
            StartAnalyseClickListener(
                this, scanAnim, arrowAnim
            )
        )
    }
}
