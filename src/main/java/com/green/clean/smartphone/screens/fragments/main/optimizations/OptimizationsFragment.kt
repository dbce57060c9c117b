/*
 * Runs one of five device optimizations on a single screen, then moves on to a result screen.
 * onViewCreated reads the "key_optimizations" argument and sets the title and icon. For "energy"
 * it may first send the user to grant system-settings write access, and the run then resumes
 * through onActivityResult or onRequestPermissionsResult. start() does the work for that type,
 * starts the icon and scan animations, cycles through installed app names, and sets a listener on
 * the progress ring whose percentage drives the alpha of a red overlay. When the ring completes,
 * onFinish records the run in AppPrefs, waits one second and navigates.
 */
package com.green.clean.smartphone.screens.fragments.main.optimizations

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import app.mitevik.MitevikInterWrapper
import app.core.DelayTestController
import app.core.TestCounter
import app.ui.binding.OptimizationsBinding
import app.device.DeviceCleaner
import app.optimization.ScanAnimationObserver
import app.optimization.ScanTimer
import app.prefs.AppPrefs
import app.progress.ProgressListener
import util.rotationAnimator

import com.green.clean.smartphone.R
import com.green.clean.smartphone.WorkerService
import com.green.clean.smartphone.screens.activities.MainActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One screen runs one optimization, chosen by the "key_optimizations" argument. start() launches
 * the animations and the work. When the progress ring completes, onFinish navigates to a
 * result screen.
 */
class OptimizationsFragment : Fragment() {
    /**
     * Set in onCreateView and read by every later callback, so no callback may run before the view
     * is inflated.
     */
    lateinit var binding: OptimizationsBinding
    @JvmField
    var startTime: Long = 0L
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Starts at DEFAULT_INDEX and is not read or changed anywhere in this class.
     */
    var stepCount = DEFAULT_INDEX
    /**
     * Holds the ScanTimer started at the end of start(), so onDestroyView can cancel it with the
     * view.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null
    // The endless animators of a run, cancelled with the view.
    private val endlessAnimators = ArrayList<ObjectAnimator>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_optimizations, container, false)
        view.run {
            // Binds the inflated layout, so binding.root is the same view that was just inflated
            // with container as parent but not attached.
            binding = OptimizationsBinding.bind(
                this
            )
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled and dropped so it cannot call back into this fragment after its
        // view is gone.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        // Cleared after cancelling, so a later start() on a new view does not hold animators of
        // the old view.
        endlessAnimators.forEach { it.cancel() }
        endlessAnimators.clear()
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the progress ring from reaching onFinish while the screen is not in the
        // foreground.
        if ((binding.progressComponent.animator != null) && (binding.progressComponent.animator?.isRunning == true)) {
            binding.progressComponent.animator?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a paused animator is resumed, so an animator that has finished or never started is
        // left alone.
        if ((binding.progressComponent.animator != null) && (binding.progressComponent.animator?.isPaused == true)) {
            binding.progressComponent.animator?.resume()
        }
    }

    /**
     * Set to true in onFinish just before navigating; the app-name loop in start() checks it to
     * stop showing names.
     */
    var finished = false
    /**
     * Last whole percentage seen by onProgress, so the overlay and delay logic run once per
     * percent and not once per frame.
     */
    var lastPercent = DEFAULT_INDEX
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainActivity = activity as MainActivity
        // Shows or loads an interstitial for the optimize placement each time the view is created,
        // before the optimization starts.
        MitevikInterWrapper.showOrLoadInter(
            mainActivity, MitevikInterWrapper.optimizeKey
        )
        // Clearing every system UI flag drops the light status bar flag, so status icons draw
        // light against the black bars set below.
        mainActivity.window.decorView.systemUiVisibility = 0
        mainActivity.window.statusBarColor = ContextCompat.getColor(
            mainActivity,
            R.color.colorBlack
        )
        mainActivity.window.navigationBarColor = ContextCompat.getColor(
            mainActivity,
            R.color.colorBlack
        )

        // With variant 0 the red overlay is hidden, and onProgress returns before changing its
        // alpha, so that overlay stays hidden for the whole run.
        if (AppPrefs.getInt(DEFAULT_INDEX, "test_new_states_up_new") == 0) {
            binding.screenBgRed.visibility = View.GONE
        }
        arguments?.let {
            // Read but not used anywhere else in this method.
            val startFromOutside =
                it.getBoolean("key_start_from_out", false)
            // A missing argument or a value other than the five cases below matches no branch, so
            // start() is never called and no animation or work begins.
            var optimizationsTypeValue: String? = null
            it.getString("key_optimizations")?.let { optT ->
                optimizationsTypeValue = optT
            }
            optimizationsTypeValue?.let { optType ->
                when (optType) {
                    "energy" -> {
                        // Stored in the field so the permission callbacks and onFinish can read
                        // the type after this method has returned.
                        optimizationType = "energy"

                        binding.optimizeModuleTitle.text = mainActivity.getString(R.string.energy_saving)
                        binding.currentModuleIcon.setImageResource(R.drawable.ic_battery_process)
                        // From API 23 write access is granted on the system settings screen and
                        // read with canWrite; earlier versions check WRITE_SETTINGS like an
                        // ordinary permission.
                        val canWriteSettings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Settings.System.canWrite(context)
                        } else {
                            ContextCompat.checkSelfPermission(mainActivity,
                                                              Manifest.permission.WRITE_SETTINGS
                            ) == PackageManager.PERMISSION_GRANTED
                        }
                        if (!canWriteSettings) {
                            // The flag is set before the request, so the user is sent to grant
                            // access at most once. On later runs without access, start() runs
                            // directly and skips the settings writes because canWrite is false.
                            if (!AppPrefs.getBoolean("energy_permission", false)) {
                                AppPrefs.putBoolean("energy_permission", true)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val intent =
                                        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    intent.data = Uri.parse("package:${mainActivity.packageName}")
                                    // Request code 26 is checked in onActivityResult, and the
                                    // return leaves start() to be called from there.
                                    startActivityForResult(intent, 26)
                                    return
                                } else {
                                    // Uses the same code 26 so onRequestPermissionsResult can tell
                                    // this request apart and resume the run.
                                    ActivityCompat.requestPermissions(mainActivity, arrayOf(
                                            Manifest.permission.WRITE_SETTINGS
                                        ), 26
                                    )
                                    return
                                }
                            }
                        }
                        start(mainActivity, optimizationType)
                    }
                    "security" -> {
                        optimizationType = "security"

                        binding.optimizeModuleTitle.text = mainActivity.getString(R.string.green_security_name)
                        binding.currentModuleIcon.setImageResource(R.drawable.ic_security_process)
                        start(mainActivity, optimizationType)
                    }
                    "clear" -> {
                        optimizationType = "clear"

                        binding.optimizeModuleTitle.text = mainActivity.getString(R.string.cleaning)
                        binding.currentModuleIcon.setImageResource(R.drawable.ic_clear_process)
                        start(mainActivity, optimizationType)
                    }
                    "speed" -> {
                        optimizationType = "speed"

                        binding.optimizeModuleTitle.text = mainActivity.getString(R.string.speed_up)
                        binding.currentModuleIcon.setImageResource(R.drawable.ic_speed_process)
                        start(mainActivity, optimizationType)
                    }
                    "temp" -> {
                        optimizationType = "temp"

                        binding.optimizeModuleTitle.text = mainActivity.getString(R.string.temperature)
                        binding.currentModuleIcon.setImageResource(R.drawable.ic_temp_process)
                        start(mainActivity, optimizationType)
                    }
                }
            }

        }
    }

    var optimizationType: String = ""
    /**
     * The parameter shadows the field of the same name. Every caller shown passes the field, so
     * both hold the same value.
     */
    fun start(mainActivity: MainActivity, optimizationType: String) {
        // Created fresh for each run. onProgress feeds it per-percent delays in variant 1, and its
        // liveData is observed at the end of this method.
        val delayTestController =  DelayTestController()
        when (optimizationType) {
            "energy" -> {
                val zoomingAnim: Animation =
                    AnimationUtils.loadAnimation(
                        mainActivity,
                        R.anim.zooming_animation
                    )
                binding.currentModuleIcon.startAnimation(zoomingAnim)

                // Write access to system settings is granted on the system settings screen
                // (ACTION_MANAGE_WRITE_SETTINGS) and read with canWrite, not as a runtime permission.
                if (Settings.System.canWrite(mainActivity)) {
                    // SCREEN_BRIGHTNESS uses a 0–255 scale, so 35 sets a low manual brightness.
                    // Auto-rotate is turned off by writing 0 to ACCELEROMETER_ROTATION.
                    Settings.System.putInt(
                        mainActivity.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS, 35
                    )
                    // Turns off automatic sync for all accounts. It is inside the canWrite check,
                    // but does not itself need settings write access.
                    ContentResolver.setMasterSyncAutomatically(false)
                    Settings.System.putInt(
                        mainActivity.contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION, 0
                    )
                }
                try {
                    // The provider list can be null or the broadcast can fail. Either case lands
                    // in the empty catch, so the Bluetooth step below still runs.
                    val provider = Settings.Secure.getString(
                        mainActivity.contentResolver,
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED
                    )
                    // Toggles GPS through the settings widget provider
                    if (provider.contains("gps")) {
                        val intent =
                            Intent()
                        intent.setClassName(
                            "com.android.settings",
                            "com.android.settings.widget.SettingsAppWidgetProvider"
                        )
                        intent.addCategory("android.intent.category.ALTERNATIVE")
                        intent.data =
                            Uri.parse("3")
                        mainActivity.sendBroadcast(intent)
                    }
                } catch (e: Exception) {
                }
                // BLUETOOTH_CONNECT is a runtime permission from API 31; before it the install-time
                // BLUETOOTH_ADMIN permission covers disable().
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                        mainActivity,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    try {
                        // getSystemService or adapter can fail on devices without Bluetooth; any
                        // such exception is swallowed and the energy branch carries on to logging.
                        val bluetoothManager =
                            mainActivity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

                        if (bluetoothManager.adapter.isEnabled) {
                            bluetoothManager.adapter.disable()
                        }
                    } catch (e: Exception) {}
                }
                Log.d("optimization_start", "battery")

            }
            "security"-> {
                val zoomingAnim: Animation =
                    AnimationUtils.loadAnimation(
                        mainActivity,
                        R.anim.zooming_animation
                    )
                binding.currentModuleIcon.startAnimation(zoomingAnim)
                // The "security" and "clear" types call the same DeviceCleaner work and differ
                // only in icon animation and result screen.
                DeviceCleaner.startCleaning(mainActivity)
            }
            "clear" ->{
                val rotateAnim: Animation =
                    AnimationUtils.loadAnimation(
                        mainActivity,
                        R.anim.swing_rotate_animation
                    )
                binding.currentModuleIcon.startAnimation(rotateAnim)
                DeviceCleaner.startCleaning(mainActivity)
            }
            "speed" -> {
                val zoomingAnim: Animation =
                    AnimationUtils.loadAnimation(
                        mainActivity,
                        R.anim.zooming_animation
                    )
                binding.currentModuleIcon.startAnimation(zoomingAnim)
                // The "speed" and "temp" types both call speedUp; "temp" spins its icon with an
                // endless ObjectAnimator instead of a view Animation.
                DeviceCleaner.speedUp()
            }
            "temp" ->{
                val animator = ObjectAnimator.ofFloat(
                    binding.currentModuleIcon,
                    View.ROTATION, 0f, 360f
                )

                // One full turn every 3000 ms, repeated forever at constant speed because of the
                // linear interpolator. It is tracked so onDestroyView can stop it.
                animator.duration = 3000.toLong()
                animator.repeatCount = ValueAnimator.INFINITE

                animator.interpolator = LinearInterpolator()
                animator.start()
                endlessAnimators.add(animator)
                DeviceCleaner.speedUp()
            }
        }

        // The 7.5 s progress animation alone decides when onFinish fires. The scan effects
        // spin at unrelated speeds and directions purely for display.
        binding.progressComponent.startAnimation(7500L)
        // Durations of 7 s, 9 s, 28 s, 3 s and 30 s, with opposite directions, keep the five
        // layers from lining up. All of them go into endlessAnimators and are also passed to
        // ScanAnimationObserver below.
        val scanEffect1Animator =  binding.scanEffect1.rotationAnimator(0f, 360f, 7000L)
        scanEffect1Animator.start()
        val scanEffect2Animator =  binding.scanEffect2.rotationAnimator(360f, 0f, 9000L)
        scanEffect2Animator.start()
        val scanEffect3Animator =  binding.scanEffect3.rotationAnimator(360f, 0f, 28000L)
        scanEffect3Animator.start()
        val scanEffect4Animator =  binding.scanEffect4.rotationAnimator(0f, 360f, 3000L)
        scanEffect4Animator.start()
        val circleInnerTextureAnimator =  binding.circleInnerTexture.rotationAnimator(360f, 0f, 30000L)
        circleInnerTextureAnimator.start()
        endlessAnimators.addAll(listOf(scanEffect1Animator, scanEffect2Animator, scanEffect3Animator, scanEffect4Animator, circleInnerTextureAnimator))

        // The "add_opt_1" preference defaults to true; when it is false, the app-name line is
        // hidden instead.
        if(AppPrefs.getBoolean("add_opt_1", true)) {

            val list = DeviceCleaner.scanInstalledApps(mainActivity)


            if (list.size > 0) {
                // Shows each installed app's name for 1300 ms in order, so 10 apps take about 13
                // s. Once finished is set, the loop skips the remaining names without delay. The
                // loop runs in the fragment's lifecycleScope, not the view's.
                lifecycleScope.launch {
                    kotlin.run {
                        for (i in list.indices) {
                            if (!finished) {
                                binding.topItemsStr.setText(list[i].name)
                                delay(1300)
                            }
                        }
                    }
                }
            }
        }  else {
            binding.topItemsStr.visibility = View.GONE
        }


        binding.progressComponent.apply {
            progressListener = object : ProgressListener {
                override fun onProgress(angle: Float) {
                    // Maps the ring's angle of 0–360 to a truncated percentage. For example, 180
                    // gives 50 and 359.9 gives 99; only 360 gives 100.
                    val currentProgressPercent = (angle * 100 / 360).toInt()
                    binding.progressPercentValue.setText("$currentProgressPercent%")
                    // The label is written on every callback, but the preference read, the delay
                    // call and the alpha change happen only when the whole percent changes.
                    if (lastPercent != currentProgressPercent) {
                        lastPercent = currentProgressPercent

                        val statesVariant = AppPrefs.getInt(DEFAULT_INDEX, "test_new_states_up_new")

                        // Variants 1 and 2 fade the red overlay as progress grows, for example 50%
                        // gives (100 − 50) × 0.01 = 0.5 alpha. Any other variant returns from
                        // onProgress and leaves the overlay alone.
                        val alphaValue: Double =
                            when (statesVariant) {
                                1 -> {
                                    // Called only in variant 1, once for each new percentage
                                    // value.
                                    delayTestController.postRandomDelay(currentProgressPercent)
                                    (100 - currentProgressPercent) * 0.01
                                }

                                2 -> {
                                    (100 - currentProgressPercent) * 0.01
                                }

                                else -> return
                            }
                        binding.screenBgRed.setAlpha(
                            alphaValue.toFloat()
                        )
                    }
                }

                override fun onFinish() {
                    // Without a view, viewLifecycleOwner would throw, so a completion that arrives
                    // after the view is destroyed does nothing.
                    if (view != null) {
                        if (AppPrefs.getInt(DEFAULT_INDEX, "need_delay_test_up") == 1) {
                            // Counts completed runs while "need_delay_test_up" is 1, stopping at
                            // 4.
                            if (TestCounter.count < 4) {
                                TestCounter.count++
                            }
                        }
                        val lifecycleOwner = viewLifecycleOwner
                        // Runs in the view's lifecycle scope, so destroying the view during the
                        // one-second delay cancels the navigation.
                        lifecycleOwner.lifecycleScope.launch {
                            val securityShowCount =
                                AppPrefs.getInt(
                                    DEFAULT_INDEX,
                                    "security_need_show_button"
                                )
                            // Counts runs up to 2 and then stops increasing.
                            if (securityShowCount < 2) {
                                AppPrefs.putInt(securityShowCount + 1 , "security_need_show_button")
                            }
                            // Each check is read before its time is saved, so the result shows the
                            // state before this run. The "security" type always yields false and
                            // saves its time under "security".
                            val isOptimisationOk = when (optimizationType) {
                                "clear" -> {
                                    val wasOptimized = AppPrefs.isClearOptimized()
                                    AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "trash")
                                    wasOptimized
                                }
                                "temp" -> {
                                    val wasOptimized = AppPrefs.isTempOptimized()
                                    AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "temp")
                                    wasOptimized
                                }
                                "speed" -> {
                                    val wasOptimized = AppPrefs.isSpeedOptimized()
                                    AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "speedup")
                                    wasOptimized
                                }
                                "energy" -> {
                                    val wasOptimized = AppPrefs.isBatteryOptimized()
                                    AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "battery")
                                    wasOptimized
                                }
                                "security" -> {

                                    AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "security")
                                    false
                                }
                                else -> {
                                    false
                                }
                            }
                            delay(1000)

                            // Refreshes the widget only while the service is running, through a
                            // new WorkerService instance.
                            if (WorkerService.isRunning) {
                                WorkerService().updateWidget(mainActivity)
                            }
                            // Set before navigating, so the app-name loop stops showing names once
                            // the result screen is opened.
                            finished = true
                            // The security result screen gets no arguments; every other type
                            // passes its type and the earlier optimization state.
                            if(optimizationType == "security"){
                                findNavController().navigate(
                                    R.id.action_global_optimizationFinishSecurityFragment,
                                    null
                                )
                            } else {
                                val bundle = Bundle()
                                bundle.putString("key_optimizations", optimizationType)
                                bundle.putBoolean("isOptimisationOk", isOptimisationOk)
                                findNavController().navigate(
                                    R.id.action_global_optimizationFinishFragment,
                                    bundle
                                )
                            }
                        }
                    }
                }
            }

        }


        // Kept in countDownTimer so onDestroyView can cancel it; the 13 s length is separate from
        // the ring's 7.5 s.
        countDownTimer = ScanTimer(13000L, this).start()


        // Tied to viewLifecycleOwner, so observation ends with the view. The observer gets this
        // fragment and the five scan animators.
        delayTestController.liveData.observe(viewLifecycleOwner,
            ScanAnimationObserver(
                this,
                scanEffect1Animator,
                scanEffect2Animator,
                scanEffect3Animator,
                scanEffect4Animator,
                circleInnerTextureAnimator
            )
        )


    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any result other than a granted code-26 request counts as a failure. It returns to the
        // main screen unless the "energy_permission" flag is set and the type is "energy"; in that
        // case the run still starts.
        if ((requestCode != 26) || grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if ( !AppPrefs.getBoolean("energy_permission", false) || optimizationType != "energy"){
                findNavController().navigate(R.id.action_global_mainFragment, null)
                return
            }
        }
        // Reached on success, or on a failed energy request after the flag was set, so start()
        // runs either way.
        val mainActivity = activity as MainActivity
        start( mainActivity, optimizationType)
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the code-26 settings request from onViewCreated is handled. Access is re-checked
        // with canWrite because the settings screen returns no permission result.
        if (requestCode == 26) {
            val mainActivity = activity as MainActivity
            if (!Settings.System.canWrite(mainActivity)) {
                // Same rule as in onRequestPermissionsResult: without access, it goes back to the
                // main screen unless this is an energy run whose flag is already set.
                if ( !AppPrefs.getBoolean("energy_permission", false) || optimizationType != "energy"){
                    findNavController().navigate(R.id.action_global_mainFragment, null)
                    return
                }
            }
            // Starts the run after the settings screen returns. Without access, the energy branch
            // simply skips its settings writes.
            start(activity as MainActivity, optimizationType)
        }
    }


}
