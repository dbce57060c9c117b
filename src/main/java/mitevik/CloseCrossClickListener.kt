package mitevik

import android.view.View
import com.green.clean.smartphone.mitevik.MitevikActivity

/** The cross, there from the start: closes the Mitevik screen and leaves recents. */
class CloseCrossClickListener(private val activity: MitevikActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finishAndRemoveTask()
    }
}
