/*
 * Shows the security step's finish screen: a success animation, an optional likes counter, and a
 * list of up to two installed apps, each with a delete button. onCreateView looks up the required
 * views and wraps them in a SecurityItemBinding. onViewCreated then fills the likes block from
 * AppPrefs and scans installed packages to build the app rows. A package-removed receiver is
 * registered in onViewCreated and unregistered in onDestroyView. While it is registered, it
 * removes the row whose tag equals packageTag once that package is uninstalled.
 */
package com.green.clean.smartphone.screens.fragments.main.optimizations

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.os.Bundle
import android.content.pm.PackageManager

import app.analytics.AnalyticsHolder
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import androidx.core.content.ContextCompat

import app.ui.binding.ItemCardBinding
import app.ui.binding.SecurityItemBinding
import app.prefs.AppPrefs
import app.optimization.SecurityDeleteClickListener
import app.optimization.SecurityFinishClickListener
import app.optimization.SecurityLikeClickListener
import app.device.DeviceCleaner

import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity

import kotlin.jvm.internal.Ref


import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar

class OptimizationFinishSecurityFragment() : Fragment() {

    /**
     * Removes the row from recyclerFinishContainer whose tag equals packageTag. Rows are tagged
     * "position0", "position1" and so on, so packageTag must hold one of those values for a row to
     * match. If no row matches, findViewWithTag returns null and the non-null cast throws. That
     * exception is swallowed, so the broadcast is ignored.
     */
    private inner class PackageRemovedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action.equals("android.intent.action.PACKAGE_REMOVED", false)) {
                    try {
                        val container = binding!!.recyclerFinishContainer
                        val appRow = container.findViewWithTag<View>(packageTag) as LinearLayout
                        binding!!.recyclerFinishContainer.removeView(appRow)
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! access therefore assumes
     * the view exists, and the receiver relies on its catch block when it does not.
     */
    @JvmField var binding: SecurityItemBinding? = null
    /**
     * Compared against the "position$index" tags given to the rows in onViewCreated. Nothing in
     * this class assigns it.
     */
    @JvmField var packageTag = ""

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Each required view is looked up, and a missing one throws through missingView.
     * likesSecondText and optimizedText are only checked for presence and are not kept in the
     * binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.fragment_optimization_finish_security, container, false)

        val likeButton: RelativeLayout =
            root.findViewById<View>(R.id.buttonLike) as RelativeLayout? ?: missingView(root, R.id.buttonLike)
        val likeIcon: AppCompatImageView =
            root.findViewById<View>(R.id.likeIcon) as AppCompatImageView? ?: missingView(root, R.id.likeIcon)
        val likesContainer: LinearLayout =
            root.findViewById<View>(R.id.likesContainer) as LinearLayout? ?: missingView(root, R.id.likesContainer)
        val likesFirstText: TextView =
            root.findViewById<View>(R.id.likesFirstText) as TextView? ?: missingView(root, R.id.likesFirstText)
        root.findViewById<View>(R.id.likesSecondText) as TextView? ?: missingView(root, R.id.likesSecondText)
        val okButton: AppCompatButton =
            root.findViewById<View>(R.id.okBtn) as AppCompatButton? ?: missingView(root, R.id.okBtn)
        root.findViewById<View>(R.id.optimizedText) as TextView? ?: missingView(root, R.id.optimizedText)
        val recyclerFinishContainer: LinearLayout =
            root.findViewById<View>(R.id.recyclerFinishContainer) as LinearLayout?
                ?: missingView(root, R.id.recyclerFinishContainer)
        val securityText: TextView =
            root.findViewById<View>(R.id.securityText) as TextView? ?: missingView(root, R.id.securityText)
        val successIcon: AppCompatImageView =
            root.findViewById<View>(R.id.successIcon) as AppCompatImageView? ?: missingView(root, R.id.successIcon)

        val rootLayout = root as ConstraintLayout
        binding =
            SecurityItemBinding(
                rootLayout,
                likeButton,
                likeIcon,
                likesContainer,
                likesFirstText,
                okButton,
                recyclerFinishContainer,
                securityText,
                successIcon
            )
        return rootLayout
    }

    /**
     * Declared to return Nothing, so it can sit on the right side of the elvis operator and still
     * give each lookup a non-null type.
     */
    private fun missingView(view: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (this.activity as MainActivity).unregisterReceiver(packageRemoved)
        binding = null
    }

    /**
     * A single instance shared by the register and unregister calls, which need the same object to
     * match.
     */
    private val packageRemoved = PackageRemovedReceiver()

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsHolder.logEvent("finish_optimization_screen_show")
        AnalyticsHolder.logEvent("finish_optimization_security")
        val activity = this.activity as MainActivity
        activity.window.decorView.systemUiVisibility = 0
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorBlack)
        activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.colorBlack)

        var animZoomOut =
            AnimationUtils.loadAnimation(activity, R.anim.zoom_out_animation)
        binding!!.successIcon.startAnimation(animZoomOut)

        val filter = IntentFilter()
        filter.addDataScheme("package")
        filter.addAction("android.intent.action.PACKAGE_REMOVED")
        activity.registerReceiver(packageRemoved, filter)

        // AppPrefs getters take the default value first and the key second. The likes block is
        // shown only when the stored value is exactly 1.
        if (AppPrefs.getInt(
                INITIAL_INDEX, "test_likes_finish_scr_new"
            ) == 1
        ) {
            binding!!.likesContainer.visibility = View.VISIBLE
            var currentTimeMillis = System.currentTimeMillis()
            var zeroHourDate = Calendar.getInstance()
            // Moves to tomorrow and zeroes the time fields, giving the next local midnight.
            zeroHourDate.add(Calendar.DAY_OF_MONTH, 1)
            zeroHourDate.set(Calendar.HOUR_OF_DAY, 0)
            zeroHourDate.set(Calendar.MINUTE, 0)
            zeroHourDate.set(Calendar.SECOND, 0)
            zeroHourDate.set(Calendar.MILLISECOND, 0)
            val deltaTime = zeroHourDate.timeInMillis - currentTimeMillis
            val hourFactor: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1
            // now plus (midnight minus now) equals the midnight timestamp itself.
            val finalInterval = currentTimeMillis + deltaTime
            // On the first run the default of 0 is always less than now. After that, the likes
            // state resets once per day, when the stored midnight has passed.
            if (AppPrefs.getLong(
                    0L, "save_day_time"
                ) < currentTimeMillis
            ) {
                AppPrefs.putLong(finalInterval, "save_day_time")
                AppPrefs.putLong(3750L, "likes_count")
                AppPrefs.putBoolean("like_is_set_speed", false)
                AppPrefs.putBoolean("like_is_set_energy", false)
                AppPrefs.putBoolean("like_is_set_temp", false)
                AppPrefs.putBoolean("like_is_set_cleaning", false)
                AppPrefs.putBoolean("like_is_set_security", false)
            }

            // LongRef boxes are passed to SecurityLikeClickListener, so it shares these values
            // rather than copies of them.
            val likesCount = Ref.LongRef()
            likesCount.element =
                AppPrefs.getLong(3750L, "likes_count")
            // LongRange is inclusive, so a stored 3750 becomes some value from 3750 to 3950.
            // updateLikesView saves the result back, so the count can climb by up to 200 each time
            // the screen is shown before midnight.
            likesCount.element = LongRange(
                likesCount.element,
                likesCount.element + 200
            ).random()
            var likesShown = Ref.LongRef()
            // hourFactor is the current hour plus 1; at 14:xx a count of 3800 shows as 3800 * 15 =
            // 57000.
            likesShown.element = likesCount.element * hourFactor

            updateLikesView(activity, likesShown.element, likesCount.element)

            var isLikeSet = AppPrefs.getBoolean("like_is_set_security", false)
            if (isLikeSet) {
                binding!!.likeIcon.setImageResource(R.drawable.like_active)
            } else if (!isLikeSet) {
                binding!!.likeIcon.setImageResource(R.drawable.like_inactive)
            }
            // The like listener gets this fragment, so it can call updateLikesView with changed
            // values.
            binding!!.buttonLike.setOnClickListener(
                SecurityLikeClickListener(
                    this,
                    likesShown,
                    likesCount,
                    activity
                )
            )
        }
        binding!!.okBtn.setOnClickListener(
            SecurityFinishClickListener(this, activity)
        )
        val ownPackageName: String = activity.getPackageName()
        val packageManager = activity.packageManager
        val possibleDeviceSecurityProblemApps = ArrayList<DeviceCleaner.ScanDescription>()
        var suspiciousCount = 0
        // Each app is checked in order, and these kinds are skipped: this app itself, system apps,
        // apps found to come from the app store, and apps whose label or package name matches a
        // blocked entry.
        for (info in packageManager.getInstalledApplications( // Максимально допустимое количество опасных приложений - 2!
            PackageManager.GET_META_DATA
        )) {
            if (info.packageName == ownPackageName) {
                continue
            }
            // The infix and binds tighter than !=, so this tests the FLAG_SYSTEM bit of
            // info.flags.
            if (ApplicationInfo.FLAG_SYSTEM and info.flags != 0) {
                continue
            }

            var installedFromAppStore = false
            // If the store check throws, installedFromAppStore stays false and the app stays a
            // candidate.
            try {
                installedFromAppStore = DeviceCleaner.isInstalledFromAppStore(
                    activity, info.packageName
                )
            } catch (e: Throwable) {
            }
            if (installedFromAppStore) {
                continue
            }
            if (DeviceCleaner.matchesBlockedApp(
                    info.loadLabel(packageManager).toString()
                )
            ) {
                continue
            }
            if (DeviceCleaner.matchesBlockedApp(
                    info.packageName
                )
            ) {
                continue
            }
            // Checked before the add. Once two apps are collected, the loop stops, so the list
            // never exceeds two entries.
            if (suspiciousCount >= 2) {
                break
            }

            try {
                possibleDeviceSecurityProblemApps.add(
                    DeviceCleaner.ScanDescription(
                        info.loadLabel(packageManager).toString(),
                        info.packageName
                    )
                )
                // Counted only after a successful add. A label load that throws skips the app
                // without using up a slot.
                suspiciousCount += 1
            } catch (e: Exception) {
            }
        }

        // With no candidates, both the list and its heading are hidden.
        if (possibleDeviceSecurityProblemApps.isEmpty()) {
            binding!!.recyclerFinishContainer.visibility = View.GONE
            binding!!.securityText.visibility = View.GONE
        } else {
            // Clears any old rows, so inflating them again does not duplicate entries.
            binding!!.recyclerFinishContainer.removeAllViews()
            var index = 0
            possibleDeviceSecurityProblemApps.forEach { app ->

                // Создает поле для приложения и вставляет его на экран
                val itemInflater = LayoutInflater.from(binding!!.recyclerFinishContainer.context)
                val parent: ViewGroup = binding!!.recyclerFinishContainer
                val itemView = itemInflater.inflate(R.layout.security_app, parent, false)
                // inflate is called with attachToRoot false, and the view is then added by hand,
                // so the item keeps its layout params from the parent.
                parent.addView(itemView)
                val itemLayout = itemView as LinearLayout
                val appName: TextView =
                    itemView.findViewById<View>(R.id.securityAppName) as TextView? ?: missingView(itemView, R.id.securityAppName)
                val appPackage: TextView =
                    itemView.findViewById<View>(R.id.securityAppPackage) as TextView?
                        ?: missingView(itemView, R.id.securityAppPackage)
                val appPic: AppCompatImageView =
                    itemView.findViewById<View>(R.id.securityAppPic) as AppCompatImageView?
                        ?: missingView(itemView, R.id.securityAppPic)
                val deleteButton: RelativeLayout =
                    itemView.findViewById<View>(R.id.securityDeleteBtn) as RelativeLayout?
                        ?: missingView(itemView, R.id.securityDeleteBtn)
                val holder = ItemCardBinding(itemLayout, appName, appPackage, appPic, deleteButton)

                appName.text = app.appName
                appPackage.text = app.appPackage
                // The first row gets "position0" and the second "position1". The receiver's lookup
                // by packageTag depends on these tags.
                itemLayout.tag = "position$index"
                try {
                    val appIcon = activity.packageManager.getApplicationIcon(app.appPackage)
                    appPic.setImageDrawable(appIcon)
                } catch (e: PackageManager.NameNotFoundException) {
                    // The range 0..3 is inclusive, so each of the four default images is possible
                    // when the package has no icon to load.
                    val appPicIndex = (0..3).random()
                    when (appPicIndex) {
                        0 -> {
                            holder.icon.setImageResource(R.drawable.security_default_pic1)
                        }
                        1 -> {
                            holder.icon.setImageResource(R.drawable.security_default_pic2)
                        }
                        2 -> {
                            holder.icon.setImageResource(R.drawable.security_default_pic3)
                        }
                        3 -> {
                            holder.icon.setImageResource(R.drawable.security_default_pic4)
                        }
                    }
                }
                // The delete listener gets this fragment, the row's binding and its
                // ScanDescription, so it can act on that one row.
                holder.delBtn.setOnClickListener(
                    SecurityDeleteClickListener(

                        this, holder, app
                    )
                )
                index += 1
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateLikesView(activity: MainActivity, likesShown: Long, likesCount: Long) {
        // Formats with the default locale's grouping. For example, 57000 appears as "57,000" in a
        // US locale.
        var likesShownText = NumberFormat.getInstance().format(likesShown)
        binding!!.likesFirstText.text = activity.getString(
            R.string.block_likes_first_text,
            likesShownText
        )
        // Saves the base count, not the shown product, so the next screen draws its random range
        // from this value.
        AppPrefs.putLong(likesCount, "likes_count")
    }
}
