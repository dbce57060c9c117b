package app.splash

import app.scan.AppScanResult
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment
import kotlinx.coroutines.CoroutineScope

    /**
     * Shows each item's text for 1300 ms in turn; items are skipped without waiting once the
     * scan has ended.
     */
    suspend fun CoroutineScope.updateScanText(
        items: ArrayList<AppScanResult>,
        fragment: SplashScanProcessFragment,
    )
    {
        items.indices.forEach { i ->
            if (!fragment.scanEnded) {
                fragment.binding.statusText.text = items[i].name
                app.util.AppUtils.delay(1300)
            }
        }
    }
