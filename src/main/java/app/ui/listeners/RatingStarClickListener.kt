/*
 * Handles a tap on one star of a rating row. It stores the chosen count in an IntRef shared with
 * the other stars, reports the count to two analytics services, and colours the stars up to the
 * tapped one. Half a second later it either opens the app's store page or swaps gridRowOne for the
 * footer banner. The rating_is_set preference is written at once, before the delayed step runs.
 */
package app.ui.listeners

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.prefs.AppPrefs
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.fragments.main.MainFragment
import com.yandex.metrica.YandexMetrica
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RatingStarClickListener(
    private val activeStars: Ref.IntRef,
    private val starIndex: Int,
    private val fragment: MainFragment,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // starIndex is zero-based, so tapping the third star (index 2) stores 3 and sends the
        // event active_star_3.
        activeStars.element = starIndex + 1
        val event = "active_star_${activeStars.element}"
        app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()
        app.analytics.AnalyticsHolder.analytics.logEvent(event, Bundle())
        YandexMetrica.reportEvent(event, HashMap<String, Any>())
        Log.d("logger_green", "report_event: $event")
        // Only stars 0 through starIndex are coloured; stars after starIndex are left as they are.
        for (i in 0..starIndex) {
            (fragment.binding.ratingItems.getChildAt(i) as AppCompatImageView).setImageResource(R.drawable.rating_item_orange)
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(500L)
            // The shared counter is read after the delay, so the last tap within those 500 ms
            // decides the branch. Only a count of 5 opens the store page.
            if (activeStars.element == 5) {
                val intent = android.content.Intent(
                    "android.intent.action.VIEW",
                    android.net.Uri.parse(
                        "https://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}"
                    )
                )
                activity.startActivity(intent)
            } else {
                fragment.binding.gridRowOne.visibility = View.GONE
                fragment.binding.footerBanner.visibility = View.VISIBLE
            }
        }
        AppPrefs.putBoolean("rating_is_set", true)
    }
}
