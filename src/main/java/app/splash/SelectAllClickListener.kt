/*
 * Handles the select-all control. When fewer rows than exist are active, it switches every row to
 * its active look; otherwise it switches every row off. It overwrites the Ref counter and
 * next-button flag outright rather than adjusting them, so single-row toggles that use the same
 * Refs stay consistent with the result. Each row must be a LinearLayout whose first child is an
 * AppCompatImageView and whose second child is a TextView, or the casts throw.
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

    class SelectAllClickListener(
        val activeCounter: Ref.IntRef,
        val buttons: ArrayList<LinearLayout>,
        val fragment: SplashStartScanNewFragment,
        val nextButtonState: Ref.BooleanRef
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val analytics = ApplicationClass.getAnalytics()
            app.analytics.AnalyticsHolder.analytics = analytics
            EventLogger.logEvent(
                analytics,
                "new_start_scr_click_select_all",
                "new_start_scr_click_select_all",
                "logger_green",
                "report_event: new_start_scr_click_select_all"
            )

            // With 3 rows and 2 active, 2 < 3, so all rows become active and the count becomes 3.
            // With 3 of 3 active, all rows are cleared. An empty list gives 0 < 0, which is false,
            // so it goes to the clearing branch.
            if (activeCounter.element < buttons.size) {
                buttons.indices.forEach { i ->
                    val wrapper = buttons[i]
                    val box = buttons[i].getChildAt(0) as AppCompatImageView
                    val title = buttons[i].getChildAt(1) as TextView
                    wrapper.setBackgroundResource(R.drawable.start_checkbox_active_bg)
                    box.visibility = View.VISIBLE
                    title.setTextColor(ContextCompat.getColor(fragment.activity as SplashActivity, R.color.colorWhite))
                    wrapper.tag = "active"
                }
                // The count is set to the list size, not incremented, so rows that were already
                // active are not counted twice.
                activeCounter.element = buttons.size
                fragment.binding!!.nextButton.visibility = View.VISIBLE
                fragment.binding!!.startLabel.setVisibility(View.VISIBLE)
                fragment.binding!!.countLabel.setVisibility(View.VISIBLE)
                fragment.binding!!.hintLabel.setVisibility(View.VISIBLE)
                fragment.binding!!.selectAllIcon.setImageResource(R.drawable.select_all_active)
                nextButtonState.element = true
            } else {
                buttons.indices.forEach { i ->
                    val wrapper = buttons[i]
                    val box = buttons[i].getChildAt(0) as AppCompatImageView
                    val title = buttons[i].getChildAt(1) as TextView
                    wrapper.setBackgroundResource(R.drawable.start_checkbox_inactive_bg)
                    box.visibility = View.GONE
                    title.setTextColor(Color.parseColor("#585D69"))
                    wrapper.tag = "inactive"
                }
                // Resetting the count to 0 together with the flag matches the zero-crossing rule
                // that CheckboxClickListener relies on for single-row clicks.
                activeCounter.element = 0
                fragment.binding!!.nextButton.visibility = View.GONE
                fragment.binding!!.startLabel.setVisibility(View.GONE)
                fragment.binding!!.countLabel.setVisibility(View.GONE)
                fragment.binding!!.hintLabel.setVisibility(View.GONE)
                fragment.binding!!.selectAllIcon.setImageResource(R.drawable.select_all_inactive)
                nextButtonState.element = false
            }
        }
    }
