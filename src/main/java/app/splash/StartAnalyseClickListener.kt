/*
 * Handles the start button. While the fragment's animating flag is set, it logs the click to two
 * analytics services and to the log, cancels its two animators, then asks the activity for storage
 * permission. When the flag is clear, the click does nothing.
 */
package app.splash

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.screens.activities.SplashActivity
import com.green.clean.smartphone.screens.fragments.splash.SplashStartScanNewFragment
import com.yandex.metrica.YandexMetrica
import java.util.HashMap

    class StartAnalyseClickListener(
        val fragment: SplashStartScanNewFragment,
        val rotationAnimator: ObjectAnimator,
        val translationYAnimator: ObjectAnimator
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!fragment.animating) return
            val analytics = ApplicationClass.getAnalytics()
            app.analytics.AnalyticsHolder.analytics = analytics
            analytics.logEvent("start_btn_analise_click", Bundle())
            YandexMetrica.reportEvent("start_btn_analise_click", HashMap<String, Any>())
            Log.d("logger_green", "report_event: start_btn_analise_click")

            // Cancelling leaves each animated property at its current value rather than resetting
            // it.
            rotationAnimator.cancel()
            translationYAnimator.cancel()
            (fragment.activity as SplashActivity).requestStoragePermission()
        }
    }
