/*
 * Sizes the inner progress card to the share of optimized tiles once the outer card has been laid
 * out, and writes the matching percentage text. Both counts are shared IntRef holders read inside
 * the callback, so changes made before layout runs are seen.
 */
package app.ui.listeners

import android.view.ViewTreeObserver
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.fragments.main.MainFragment
import app.device.DeviceCleaner
import kotlin.jvm.internal.Ref

class ProgressCardLayoutListener(
    private val fragment: MainFragment,
    private val optimizedCount: Ref.IntRef,
    private val tileCount: Ref.IntRef,
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the sizing runs only once.
        fragment.binding.progressOuter.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Read here because a view's width is only known after layout.
        val containerWidth = fragment.binding.progressOuter.width
        val params = fragment.binding.progressInner.layoutParams
        val optimizedTiles = optimizedCount.element
        // Integer arithmetic, then float: with a 1000px container and 2 of 3 tiles, 1000*2/3 =
        // 666, minus 2dp in pixels.
        val targetWidth: Float = when (optimizedTiles > 0) {
            true -> {
                val base = containerWidth
                (base * optimizedTiles / tileCount.element).toFloat() - DeviceCleaner.dpToPixels(2).toFloat()
            }
            // With no optimized tiles, the card keeps a minimum width of 20dp.
            false -> DeviceCleaner.dpToPixels(20).toFloat()
        }
        val percent = optimizedCount.element
        val widthPercent: Int = when (percent > 0) {
            // Multiplied before the division, so 2 of 3 shows 66% and 3 of 3 shows 100%.
            true -> 100 * percent / tileCount.element
            false -> 0
        }
        // toInt drops any fraction of the float width.
        params.width = targetWidth.toInt()
        fragment.binding.progressInner.layoutParams = params
        fragment.binding.progressInner.requestLayout()
        fragment.binding.optimizedPercent.text = activity.getString(
            R.string.optimized_process,
            "$widthPercent%"
        )
    }
}
