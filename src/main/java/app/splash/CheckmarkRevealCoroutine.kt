package app.splash

import android.widget.ImageView
import android.widget.LinearLayout
import app.prefs.AppPrefs
import app.util.AppUtils
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment
import kotlinx.coroutines.CoroutineScope

    suspend fun CoroutineScope.revealCheckmarks(
        checkmarkCount: Int,
        revealInterval: Long,
        fragment: SplashScanProcessFragment,
    )
    {
        // The first checkmark shows after 300 ms, each later one after revealInterval. Each
        // container child must be a LinearLayout whose first child is an ImageView.
        repeat(checkmarkCount) { i ->
            AppUtils.delay(if (i == 0) 300 else revealInterval)
            ((fragment.binding.checkmarkContainer.getChildAt(i) as LinearLayout)
                .getChildAt(0) as ImageView)
                .apply {
                    val state = AppPrefs.getInt(0, "test_new_states_up_new")
                    // Only a stored value of 1 or 2 swaps the icon; any other value keeps the
                    // current drawable.
                    if (state == 1 || state == 2) {
                        setImageResource(R.drawable.ic_check_scan_test)
                    }
                }
                .apply {
                    animate().alpha(1f)
                }
        }
    }
