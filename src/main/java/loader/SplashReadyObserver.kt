package loader

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.mitevik.MitevikInterWrapper
import com.green.clean.smartphone.screens.activities.SplashActivity
import kotlin.jvm.internal.Ref

/**
 * Leaves the splash for the main screen once the screen interstitial is ready: the ad is shown
 * from the main looper, and the loader's 13 s fallback is called off.
 */
class SplashReadyObserver(
    private val waitingForAd: Ref.BooleanRef,
    private val activity: SplashActivity
) : Observer<Pair<String, Boolean>> {
    override fun onChanged(result: Pair<String, Boolean>) {
        if (result.first == MitevikInterWrapper.screenKey && result.second) {
            Handler(Looper.getMainLooper()).post { MitevikInterWrapper.showInter(activity, MitevikInterWrapper.screenKey) }
            waitingForAd.element = false
            activity.openMainActivity()
        }
    }
}
