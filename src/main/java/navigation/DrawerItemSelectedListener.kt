/*
 * The four optimization ids share optimize, which hands MainActivity.optimizeItem a type string
 * (clear, energy, speed or temp) and false. Privacy and tools each log their event and then
 * navigate by a global action through the NavController found from the fragment, so the fragment
 * must still be attached to navigation when an item is picked.
 */
package navigation

import android.view.MenuItem
import app.analytics.AnalyticsHolder
import app.util.AppUtils
import com.google.android.material.navigation.NavigationView
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.fragments.main.MainFragment

/**
 * The main screen's drawer menu, as app.ui.tools.ToolsNavItemListener is the tools screen's: each
 * item logs its event, then opens an optimization, the tools or the privacy policy; the drawer
 * closes after every pick.
 */
class DrawerItemSelectedListener(
    private val mainActivity: MainActivity,
    private val fragment: MainFragment
) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemCleaning -> optimize("menu_item_optimize_cleaning_click", "clear")
            R.id.itemEnergy -> optimize("menu_item_optimize_energy_click", "energy")
            R.id.itemSpeedup -> optimize("menu_item_optimize_speed_click", "speed")
            R.id.itemTemp -> optimize("menu_item_optimize_temp_click", "temp")
            R.id.itemPrivacy -> {
                AnalyticsHolder.logEvent("menu_item_policy_click")
                AppUtils.findNavController(fragment).navigate(R.id.action_global_privacyPolicyFragment, null)
            }
            R.id.itemTools -> {
                AnalyticsHolder.logEvent("menu_item_tools_click")
                AppUtils.findNavController(fragment).navigate(R.id.action_global_toolsFragment, null)
            }
        }
        // Runs after the when for every id, so an id without a branch still closes the secondary
        // drawer; returning true marks the item as selected.
        fragment.binding.secondaryDrawer.closeDrawers()
        return true
    }

    /**
     * The event is logged before optimizeItem runs, so it is recorded even if that call throws.
     */
    private fun optimize(event: String, type: String) {
        AnalyticsHolder.logEvent(event)
        mainActivity.optimizeItem(type, false)
    }
}
