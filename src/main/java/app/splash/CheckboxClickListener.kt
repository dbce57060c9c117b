/*
 * Toggles one checkbox row between its active and inactive looks on each click, logs the click,
 * and keeps a count of active rows in step. The count and the next-button flag are Ref holders, so
 * every listener given the same Ref sees the updated values. The flag lets the next button and its
 * three labels change visibility only when the count crosses between zero and one.
 */
package app.splash

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import analytics.EventLogger
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.SplashActivity
import com.green.clean.smartphone.screens.fragments.splash.SplashStartScanNewFragment
import kotlin.jvm.internal.Ref

    class CheckboxClickListener(
        val fragment: SplashStartScanNewFragment,
        val button: LinearLayout,
        val markerView: AppCompatImageView,
        val titleView: TextView,
        val activeCounter: Ref.IntRef,
        val nextButtonState: Ref.BooleanRef,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val analytics = ApplicationClass.getAnalytics()
            app.analytics.AnalyticsHolder.analytics = analytics
            EventLogger.logEvent(
                analytics,
                "new_start_scr_click_checkbox",
                "new_start_scr_click_checkbox",
                "logger_green",
                "report_event: new_start_scr_click_checkbox"
            )

            // Any single toggle clears the select-all icon, even when this click makes every row
            // active.
            fragment.binding!!.selectAllIcon.setImageResource(R.drawable.select_all_inactive)
            val newCount: Int
            // The tag is the row's only selection state: any tag other than "inactive", including
            // null, is treated as active, so it is switched off and the count goes down.
            if (button.tag == "inactive") {
                with(button) {
                    setBackgroundResource(R.drawable.start_checkbox_active_bg)
                    markerView.setVisibility(View.VISIBLE)
                    titleView.setTextColor(ContextCompat.getColor(fragment.activity as SplashActivity, R.color.colorWhite))
                    tag = "active"
                    newCount = activeCounter.element + 1
                }
            } else {
                with(button) {
                    setBackgroundResource(R.drawable.start_checkbox_inactive_bg)
                    markerView.setVisibility(View.GONE)
                    titleView.setTextColor(Color.parseColor("#585D69"))
                    tag = "inactive"
                    newCount = activeCounter.element - 1
                }
            }
            activeCounter.element = newCount

            // Visibility changes only on a crossing. With the flag set and a count of 1,
            // deselecting gives 0 and hides the group. With the flag clear, selecting from 0 gives
            // 1 and shows it. Any other count leaves the views untouched.
            if (nextButtonState.element) {
                if (newCount < 1) {
                    fragment.binding!!.nextButton.visibility = View.GONE
                    fragment.binding!!.startLabel.setVisibility(View.GONE)
                    fragment.binding!!.countLabel.setVisibility(View.GONE)
                    fragment.binding!!.hintLabel.setVisibility(View.GONE)
                    nextButtonState.element = false
                }
            } else {
                if (newCount > 0) {
                    fragment.binding!!.nextButton.visibility = View.VISIBLE
                    fragment.binding!!.startLabel.visibility = View.VISIBLE
                    fragment.binding!!.countLabel.visibility = View.VISIBLE
                    fragment.binding!!.hintLabel.visibility = View.VISIBLE
                    nextButtonState.element = true
                }
            }
        }
    }
