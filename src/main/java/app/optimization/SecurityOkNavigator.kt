/*
 * Moves from the security finish screen to the main screen. It runs showInter with the optimize
 * key and a 250 wait on API 24 and up, but only while the activity is resumed.
 */
package app.optimization

import android.os.Build
import app.mitevik.MitevikInterWrapper
import app.util.AppUtils
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishSecurityFragment

internal class SecurityOkNavigator(private val activity: MainActivity, private val fragment: OptimizationFinishSecurityFragment) {
    suspend fun navigateOut() {
        if (activity.isResumed) {
            try {
                MitevikInterWrapper.showInter(activity, MitevikInterWrapper.optimizeKey)
            } catch (e: Exception) { }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppUtils.delay(250)
            }
        }
        // Navigation runs even when the activity is not resumed, and in that case both showInter
        // and the wait are skipped.
        AppUtils.findNavController(fragment).navigate(R.id.action_global_mainFragment, null)
    }
}
