/*
 * Handles a tap on a task entry. It sets the task's stored status to 2, keyed by its hash, then
 * starts an ad load, then opens the task's link with a VIEW intent from the hosting fragment.
 */
package app.ui.listeners

import android.view.View
import ads.AdLoader
import com.green.clean.smartphone.mitevik.Mitevik
import mitevik.model.MitevikTask
import com.green.clean.smartphone.screens.fragments.main.MainFragment

class MitevikClickListener(
    private val ad: MitevikTask,
    private val fragment: MainFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The shared instance is created on first use, so the database call below has an instance
        // to work on.
        if (Mitevik.instance == null) {
            Mitevik.instance = Mitevik()
        }
        val mitevikInstance = Mitevik.instance as Mitevik
        mitevikInstance.database().taskDao().setStatus(2, ad.hash)
        AdLoader().loadAds()
        val intent = android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(ad.link))
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(intent)
    }
}
