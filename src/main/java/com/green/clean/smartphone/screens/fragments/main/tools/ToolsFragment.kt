/*
 * Builds the tools screen: it inflates a drawer layout, gathers its child views into a
 * ToolsBinding, and then reads stored optimisation flags to show each tool row as either finished
 * or still actionable. onCreateView fills the binding field, onViewCreated reads it through
 * non-null assertions, and onDestroyView clears it. Because of that, onViewCreated must run
 * between the other two calls. In onViewCreated, the show event is logged to two analytics
 * services, the system bars are set to black, the side menu is wired up, the status rows are set,
 * and then row clicks are routed to listener classes that receive the hosting MainActivity.
 */
package com.green.clean.smartphone.screens.fragments.main.tools

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import app.analytics.AnalyticsHolder
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import androidx.core.content.ContextCompat

import app.ui.binding.ToolsBinding

import com.google.android.material.navigation.NavigationView
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.yandex.metrica.YandexMetrica

import app.modal.click.RamOrSpeedClickListener
import app.modal.click.RamOrEnergyClickListener

import app.ui.listeners.ListSecurityClickListener
import app.ui.listeners.MenuOrToolsClickListener
import app.ui.tools.ToolsDrawerToggleListener
import app.ui.tools.ToolsNavItemListener
import app.ui.tools.ToolsTempClickListener

import app.prefs.AppPrefs

import java.util.HashMap

/**
 * Hosts the tools list and its side drawer, and must be attached to a MainActivity, since
 * onViewCreated casts the host to that type.
 */
class ToolsFragment : Fragment() {

    /**
     * Holds a value only while the view exists, from onCreateView until onDestroyView. Every
     * binding!! access outside that window throws a NullPointerException.
     */
    @JvmField
    var binding: ToolsBinding? = null

    /**
     * Looks up every required child up front, so a layout missing any listed id fails here with
     * the resource name rather than later on first use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tools, container, false)

        // looks up a required child view, failing with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequired(id: Int): T {
            // T is erased, so this cast does not check the view's type here. A view of the wrong
            // kind only fails where the result is stored into a typed value.
            return view.findViewById<View>(id) as T?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val clearItem = findRequired<LinearLayout>(R.id.clearItem)
        val clearItemArrow = findRequired<ImageView>(R.id.clearItemArrow)
        val clearItemCorrectBtn = findRequired<TextView>(R.id.clearItemCorrectBtn)
        val clearItemStatusOk = findRequired<LinearLayout>(R.id.clearItemStatusOk)
        val clearItemStatusOptimizeText = findRequired<TextView>(R.id.clearItemStatusOptimizeText)
        // The top view of the inflated layout must itself be a DrawerLayout, or this cast throws a
        // ClassCastException.
        val root = view as DrawerLayout
        val energyItem = findRequired<LinearLayout>(R.id.energyItem)
        val energyItemArrow = findRequired<ImageView>(R.id.energyItemArrow)
        val energyItemCorrectBtn = findRequired<TextView>(R.id.energyItemCorrectBtn)
        val energyItemStatusOk = findRequired<LinearLayout>(R.id.energyItemStatusOk)
        val energyItemStatusOptimizeText = findRequired<TextView>(R.id.energyItemStatusOptimizeText)
        // The result is discarded, but the lookup still makes creation fail if the scroll view is
        // absent from the layout.
        findRequired<ScrollView>(R.id.itemsScrollView)
        val leftMenu = findRequired<NavigationView>(R.id.leftMenu)
        val leftMenuBurger = findRequired<RelativeLayout>(R.id.leftMenuBurger)
        val securityItem = findRequired<LinearLayout>(R.id.securityItem)
        val securityItemArrow = findRequired<ImageView>(R.id.securityItemArrow)
        val securityItemCorrectBtn = findRequired<TextView>(R.id.securityItemCorrectBtn)
        findRequired<ImageView>(R.id.securityItemIcCheck)
        findRequired<TextView>(R.id.securityItemOkText)
        val securityItemStatusOk = findRequired<LinearLayout>(R.id.securityItemStatusOk)
        val securityItemStatusOptimizeText = findRequired<TextView>(R.id.securityItemStatusOptimizeText)
        val speedItem = findRequired<LinearLayout>(R.id.speedItem)
        val speedItemArrow = findRequired<ImageView>(R.id.speedItemArrow)
        val speedItemCorrectBtn = findRequired<TextView>(R.id.speedItemCorrectBtn)
        val speedItemStatusOk = findRequired<LinearLayout>(R.id.speedItemStatusOk)
        val speedItemStatusOptimizeText = findRequired<TextView>(R.id.speedItemStatusOptimizeText)
        val tempItem = findRequired<LinearLayout>(R.id.tempItem)
        val tempItemArrow = findRequired<ImageView>(R.id.tempItemArrow)
        val tempItemCorrectBtn = findRequired<TextView>(R.id.tempItemCorrectBtn)
        val tempItemStatusOk = findRequired<LinearLayout>(R.id.tempItemStatusOk)
        val tempItemStatusOptimizeText = findRequired<TextView>(R.id.tempItemStatusOptimizeText)
        findRequired<TextView>(R.id.topBarTitle)

        // The arguments are positional, so adding or reordering views means keeping this list in
        // step with ToolsBinding's constructor. root fills two of the positions.
        val tools = ToolsBinding(
                root,
                clearItem,
                clearItemArrow,
                clearItemCorrectBtn,
                clearItemStatusOk,
                clearItemStatusOptimizeText,
                root,
                energyItem,
                energyItemArrow,
                energyItemCorrectBtn,
                energyItemStatusOk,
                energyItemStatusOptimizeText,
                leftMenu,
                leftMenuBurger,
                securityItem,
                securityItemArrow,
                securityItemCorrectBtn,
                securityItemStatusOk,
                securityItemStatusOptimizeText,
                speedItem,
                speedItemArrow,
                speedItemCorrectBtn,
                speedItemStatusOk,
                speedItemStatusOptimizeText,
                tempItem,
                tempItemArrow,
                tempItemCorrectBtn,
                tempItemStatusOk,
                tempItemStatusOptimizeText)
        // Stored before returning, so that onViewCreated, which the framework calls after this
        // method, finds a non-null binding.
        binding = tools
        return root
    }

    /**
     * Clearing the field drops the references to destroyed views. The next onCreateView builds a
     * fresh binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The shared holder is updated before logging, so other code that reads AnalyticsHolder
        // sees the same instance.
        val analytics = ApplicationClass.getAnalytics()
        AnalyticsHolder.analytics = analytics
        analytics.logEvent("tools_screen_show", Bundle())
        YandexMetrica.reportEvent("tools_screen_show", HashMap<String, Any>())
        Log.d("logger_green", "report_event: tools_screen_show")

        // This throws a ClassCastException if the fragment is hosted by any other activity type.
        val mainActivity = activity as MainActivity

        // A value of 0 clears all system UI flags, including any light status bar flag, so that
        // the bar icons suit the black bars set below.
        mainActivity.window.decorView.systemUiVisibility = 0
        mainActivity.window.statusBarColor = ContextCompat.getColor(mainActivity, R.color.colorBlack)
        mainActivity.window.navigationBarColor = ContextCompat.getColor(mainActivity, R.color.colorBlack)
        // A null tint list makes NavigationView draw menu icons in their own colours instead of
        // tinting them.
        binding!!.leftMenu.itemIconTintList = null




        //region LEFT MENU SETTINGS
        binding!!.leftMenuBurger.setOnClickListener(ToolsDrawerToggleListener(this))
        // Menu item selections are handled with access to both the activity and this fragment.
        binding!!.leftMenu.setNavigationItemSelectedListener(ToolsNavItemListener(
                mainActivity,
                this
        ))
        //endregion


        val securityTest = AppPrefs.getInt(0, "test_security_new")

        // The security row is shown only when the test flag is exactly 1 and the counter is at
        // least 2. For example, a flag of 1 with a counter of 1 hides the row, and a flag of 0
        // hides it whatever the counter.
        if (securityTest != 1
            || AppPrefs.getInt(0, "security_need_show_button") < 2
        ) {
            binding!!.securityItem.visibility = View.GONE
        }
        else {
            binding!!.securityItem.visibility = View.VISIBLE
            // Inside a shown row, the optimised state hides the arrow and the correct button,
            // shows the ok status, and sets the all_clear text. The other state reverses each of
            // those four settings.
            val isCleanSecurity = AppPrefs.isSecurityOptimized()
            if (isCleanSecurity) {
                binding!!.securityItemArrow.visibility = View.GONE
                binding!!.securityItemCorrectBtn.visibility = View.GONE
                binding!!.securityItemStatusOk.visibility = View.VISIBLE
                binding!!.securityItemStatusOptimizeText.text = mainActivity.getString(R.string.all_clear)
            }
            else if (!isCleanSecurity) {
                binding!!.securityItemArrow.visibility = View.VISIBLE
                binding!!.securityItemCorrectBtn.visibility = View.VISIBLE
                binding!!.securityItemStatusOk.visibility = View.GONE
                binding!!.securityItemStatusOptimizeText.text = mainActivity.getString(R.string.can_optimize)
            }
        }

        // The speed, energy, temperature and clear rows follow the same two-way pattern as
        // security, but they have no visibility gate and are always shown.
        val isCleanSpeed = AppPrefs.isSpeedOptimized()
        if (isCleanSpeed) {
            binding!!.speedItemArrow.visibility = View.GONE
            binding!!.speedItemCorrectBtn.visibility = View.GONE
            binding!!.speedItemStatusOk.visibility = View.VISIBLE
            binding!!.speedItemStatusOptimizeText.text = mainActivity.getString(R.string.all_clear)
        }
        else if (!isCleanSpeed) {
            binding!!.speedItemArrow.visibility = View.VISIBLE
            binding!!.speedItemCorrectBtn.visibility = View.VISIBLE
            binding!!.speedItemStatusOk.visibility = View.GONE
            binding!!.speedItemStatusOptimizeText.text = mainActivity.getString(R.string.can_optimize)
        }

        // The battery flag drives the views named energyItem.
        val isCleanEnergy = AppPrefs.isBatteryOptimized()
        if (isCleanEnergy) {
            binding!!.energyItemArrow.visibility = View.GONE
            binding!!.energyItemCorrectBtn.visibility = View.GONE
            binding!!.energyItemStatusOk.visibility = View.VISIBLE
            binding!!.energyItemStatusOptimizeText.text = mainActivity.getString(R.string.all_clear)
        }
        else if (!isCleanEnergy) {
            binding!!.energyItemArrow.visibility = View.VISIBLE
            binding!!.energyItemCorrectBtn.visibility = View.VISIBLE
            binding!!.energyItemStatusOk.visibility = View.GONE
            binding!!.energyItemStatusOptimizeText.text = mainActivity.getString(R.string.can_optimize)
        }

        // The temperature result is read fresh on every onViewCreated pass, so returning to this
        // screen after optimising shows the updated status.
        val isCleanTemperature = AppPrefs.isTempOptimized()
        if (isCleanTemperature) {
            binding!!.tempItemArrow.visibility = View.GONE
            binding!!.tempItemCorrectBtn.visibility = View.GONE
            binding!!.tempItemStatusOk.visibility = View.VISIBLE
            binding!!.tempItemStatusOptimizeText.text = mainActivity.getString(R.string.all_clear)
        }
        else if (!isCleanTemperature) {
            binding!!.tempItemArrow.visibility = View.VISIBLE
            binding!!.tempItemCorrectBtn.visibility = View.VISIBLE
            binding!!.tempItemStatusOk.visibility = View.GONE
            binding!!.tempItemStatusOptimizeText.text = mainActivity.getString(R.string.can_optimize)
        }

        // The trash result drives the views named "clearItem", not a separate trash row.
        val isCleanTrash = AppPrefs.isClearOptimized()
        // All four views are written in both branches, so the row's state never depends on what an
        // earlier pass left behind.
        if (isCleanTrash) {
            binding!!.clearItemArrow.visibility = View.GONE
            binding!!.clearItemCorrectBtn.visibility = View.GONE
            binding!!.clearItemStatusOk.visibility = View.VISIBLE
            binding!!.clearItemStatusOptimizeText.text = mainActivity.getString(R.string.all_clear)
        }
        else if (!isCleanTrash) {
            binding!!.clearItemArrow.visibility = View.VISIBLE
            binding!!.clearItemCorrectBtn.visibility = View.VISIBLE
            binding!!.clearItemStatusOk.visibility = View.GONE
            binding!!.clearItemStatusOptimizeText.text = mainActivity.getString(R.string.can_optimize)
        }


        // Click listeners are attached on every pass, replacing any set before.
        binding!!.speedItem.setOnClickListener(RamOrSpeedClickListener(mainActivity, 1))
        // Energy row taps go to RamOrEnergyClickListener with the same second argument as the
        // speed row.
        binding!!.energyItem.setOnClickListener(RamOrEnergyClickListener(mainActivity, 1))
        // Only the activity is passed here. The temperature listener gets no extra argument.
        binding!!.tempItem.setOnClickListener(ToolsTempClickListener(mainActivity))
        // The clear row's listener takes its numeric argument first and the activity second, which
        // is the reverse of the two listeners above.
        binding!!.clearItem.setOnClickListener(MenuOrToolsClickListener(1, mainActivity))
        // The click listener is attached even when the security row is GONE. A hidden row cannot
        // receive taps, so it only takes effect once the gate above shows the row.
        binding!!.securityItem.setOnClickListener(ListSecurityClickListener(mainActivity))
    }
}
