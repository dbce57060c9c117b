/*
 * Records launch-time analytics and A/B flags in AppPrefs, then routes away from the splash
 * screen. A known shortcut in the activity intent goes to startFromShortCut, and anything else
 * goes to startDefault. Both routes run in a coroutine bound to the view lifecycle, so pending
 * delays are cancelled with the view. When online, each shares a Ref.BooleanRef with an
 * interstitial observer and continues on its own if the flag is still true after 13 seconds.
 */
package com.green.clean.smartphone.screens.fragments.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import binding.FragmentSplashLoaderBinding
import app.mitevik.MitevikInterWrapper
import app.device.DeviceCleaner
import app.prefs.AppPrefs
import loader.SplashReadyObserver
import app.splash.SplashNavigator
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.activities.SplashActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class SplashLoaderFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return FragmentSplashLoaderBinding.inflate(inflater, container, false).root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val activity = this.activity as SplashActivity
		DeviceCleaner.getAndroidMajorVersion()
		AnalyticsHolder.logEvent("run_app")
		if (!AppPrefs.getBoolean("is_first_started", false)){
			AppPrefs.putBoolean("is_first_started", true)
			AnalyticsHolder.logEvent("first_start")
			val currentTime = System.currentTimeMillis()
			// putLong takes the value before the key. A first start at time T stores T +
			// 86,400,000 ms.
			AppPrefs.putLong(currentTime + TimeUnit.HOURS.toMillis(24), "open_second_day_param")
		}
		// A stored 0 means no time was recorded, so the check is skipped. The first launch after
		// the stored time logs open_second_day once, and the checked flag stops repeats.
		if (!AppPrefs.getBoolean("open_second_day_checked", false)){
			if (AppPrefs.getLong(0, "open_second_day_param") > 0){
				val saveSupposeToOpenTime = AppPrefs.getLong(0, "open_second_day_param")
				if (saveSupposeToOpenTime < System.currentTimeMillis()) {
					AnalyticsHolder.logEvent("open_second_day")
					AppPrefs.putBoolean("open_second_day_checked", true)
				}
			}
		}
		AnalyticsHolder.logEvent("splash_screen_show")
		// need_delay_test_up goes from absent (-1) to 1 on the first launch, then from 1 to 0 on
		// the next, and stays 0.
		val needDelay = AppPrefs.getInt(-1, "need_delay_test_up")
		if (needDelay != -1){
			if (needDelay == 1) AppPrefs.putInt(0, "need_delay_test_up")
		}
		else AppPrefs.putInt(1, "need_delay_test_up")
		// A null or unrecognised shortcut falls through to startDefault.
		when (activity.intent.getStringExtra("shortCutValue")){
			"energy" -> {
				AnalyticsHolder.logEvent("click_shortcut_energy")
				startFromShortCut(activity, "energy")
				return
			}
			"clear" -> {
				AnalyticsHolder.logEvent("click_shortcut_trash")
				startFromShortCut(activity, "clear")
				return
			}
			"speed" -> {
				AnalyticsHolder.logEvent("click_shortcut_speed")
				startFromShortCut(activity, "speed")
				return
			}
			"temp" -> {
				AnalyticsHolder.logEvent("click_shortcut_temp")
				startFromShortCut(activity, "temp")
				return
			}
		}
		startDefault(activity)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	fun startDefault(activity: SplashActivity){
		viewLifecycleOwner.lifecycleScope.launch {
			// Until the policy is accepted, the user goes to one of two start-scan screens chosen
			// by test_checkboxes_start_scr_new. When splash_loader_ab_test_new is 1, this happens
			// after a 2 s wait.
			if (!AppPrefs.getBoolean("is_agree_policy", false)) {
				if (AppPrefs.getInt(-1, "splash_loader_ab_test_new") == 1) {
					delay(2000)
				}
				if (AppPrefs.getInt(0, "test_checkboxes_start_scr_new") == 1) findNavController().navigate(R.id.action_global_splashStartScanNewFragment, null)
				else findNavController().navigate(R.id.action_global_splashStartScanFragment, null)
				return@launch
			}
			if (!DeviceCleaner.isNetworkConnected(activity)){
				when (AppPrefs.getInt(-1, "splash_loader_ab_test_new")){
					1 -> {
						delay(2000)
					}
				}
				activity.openMainActivity()
				return@launch
			}
			// SplashReadyObserver receives this same box, and the timeout below acts only while it
			// still holds true.
			val waitingForAd = Ref.BooleanRef()
			waitingForAd.element = true
			MitevikInterWrapper.interState.observe(viewLifecycleOwner, SplashReadyObserver(waitingForAd = waitingForAd, activity = activity))
			delay(13000)
			// Fall back to the main screen when the flag is still set after the timeout
			if (waitingForAd.element){
				activity.openMainActivity()
			}
		}
	}

	fun startFromShortCut(activity: SplashActivity, shortcutValue: String){
		val intent = Intent(activity, MainActivity::class.java)
		// The shortcut name reaches MainActivity under shortcut_data.
		intent.putExtra("shortcut_data", shortcutValue)
		viewLifecycleOwner.lifecycleScope.launch {
			if (!DeviceCleaner.isNetworkConnected(activity)){
				when (AppPrefs.getInt(-1, "splash_loader_ab_test_new")){
					1 -> {
						delay(2000)
					}
				}
				activity.startActivity(intent)
				activity.finish()
			}
			else {
				val waitingForAd = Ref.BooleanRef()
				waitingForAd.element = true
				// SplashNavigator gets the same intent and flag box. After 13 s, the intent is
				// started here only if the flag is still true.
				MitevikInterWrapper.interState.observe(
					viewLifecycleOwner,
					SplashNavigator(waitingForAd, activity, intent)
				)
				delay(13000)
				if (waitingForAd.element) {
					activity.startActivity(intent)
					activity.finish()
				}
			}
		}
	}

}
