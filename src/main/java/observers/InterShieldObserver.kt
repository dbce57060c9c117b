package observers

import androidx.lifecycle.Observer
import app.mitevik.MitevikInterWrapper
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment

/** Tells the scan whether the analysis interstitial is ready to be shown when the scan ends. */
class InterShieldObserver(private val fragment: SplashScanProcessFragment) : Observer<Pair<String, Boolean>> {
    override fun onChanged(result: Pair<String, Boolean>) {
        if (result.first == MitevikInterWrapper.analiseKey) {
            fragment.interReady = result.second
        }
    }
}
