/*
 * Gathers device figures and runs device actions for a cleaning app: memory use, the installer of
 * a package, network state, storage sizes, byte formatting and a list of up to ten installed
 * non-system apps. getUsedMemoryMb combines ActivityManager figures with readMemInfoMb and changes
 * its result depending on AppPrefs.isCleanupEnabled. startCleaning runs a scan and then a delete
 * over one shared TrashCleanManager on a background coroutine, while speedUp asks ActivityManager
 * to kill the background processes of non-system apps. scanInstalledApps clears and refills the
 * shared installedApps list and returns that same list, so a list returned earlier changes on the
 * next scan.
 */
package app.device

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.prefs.AppPrefs
import app.prefs.DeleteTrashCoroutine
import app.prefs.ScanTrashCoroutine
import app.prefs.TrashCleanManager
import app.scan.AppScanResult
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.activities.SplashActivity
import java.io.File
import java.io.RandomAccessFile
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceCleaner {
    fun getUsedMemoryMb(context: Context): Long {
        var usedMemory: Long
        try {
            val memInfo = ActivityManager.MemoryInfo()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.getMemoryInfo(memInfo)
            val totalMemory = memInfo.totalMem
            val availableMemInfo = memInfo.availMem
            // Both figures are bytes, so dividing by 1024 * 1024 gives whole MiB, truncated.
            usedMemory = (totalMemory - availableMemInfo) / (1024 * 1024)
        } catch (e:Exception) {
            e.printStackTrace()
            // Any failure while reading memory info gives a fixed figure of 200 instead of an
            // exception.
            usedMemory = 200
        }
        // otherwise move the figure 80% of the way toward the total memory
        return if (AppPrefs.isCleanupEnabled) usedMemory else ((readMemInfoMb() - usedMemory) * 0.8 + usedMemory).roundToLong()
    }

    /**
     * Turns a kB count into MB, so "2048" gives 2.0; a null or non-numeric string gives 0.0.
     */
    fun strToMb(str: String?): Double {
        return (str?.toDoubleOrNull() ?: 0.0)/1024
    }
    /**
     * Reads only the first line of /proc/meminfo, which on Linux is the MemTotal entry in kB. The
     * loop keeps the last run of digits on that line. If the line has no digits, the result is
     * 0.0.
     */
    fun readMemInfoMb(): Double {
        val reader = RandomAccessFile("/proc/meminfo", "r")
        val line = reader.readLine()
        val matcher = "(\\d+)".toPattern().matcher(line)
        var totalKb = ""
        while (matcher.find()) {
            totalKb = matcher.group(1)
        }
        reader.close()
        return strToMb(totalKb)
    }

    /**
     * Both branches ask the PackageManager for the package's installer, and an unknown package
     * name throws NameNotFoundException. The result is true only when the installer is known and
     * is on the whitelist, so sideloaded apps with no installer give false.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun isInstalledFromAppStore(activity: MainActivity, packageName: String): Boolean {

        //Ex: Galaxy Apps, Aptoide, Amazon App Store

        val whiteList: List<String> = listOf(
            "com.sec.android.app.samsungapps",
            "net.appcake",
            "com.android.vending",
            "com.lge.lgworld",
            "com.google.android.feedback",
            "com.uptodown",
            "com.slideme.sam.manager",
            "com.amazon.venezia",
            "com.huawei.appmarket",
            "cm.aptoide.pt"
        )

        val installer: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Check installer for Android R and above
            activity.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            //Check installer below Android R
            activity.packageManager.getInstallerPackageName(packageName)
        }

        return (installer != null && whiteList.contains(installer))
    }

    fun getPendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            // From Android 12 (S), a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added only there.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
    }

    @JvmStatic
    fun getAndroidMajorVersion(): Int {
        var ver: String = Build.VERSION.RELEASE
        try { ver = ver.split(".")[0] } catch (ex: Exception) { }
        // Only the part before the first dot is parsed, so "8.1.0" gives 8 and "13" gives 13. A
        // release string that doesn't begin with an integer makes toInt throw
        // NumberFormatException.
        return ver.toInt()
    }

    fun formatBytes(size: Long): String {
        val oneKB: Long = 1024
        val oneMB = 1024 * oneKB
        val oneGB = 1024 * oneMB
        val oneTB = 1024 * oneGB

        // Each unit uses integer division, so 1536 gives "1 KB" and 1,572,864 gives "1 MB".
        // Negative sizes fall into the else branch and are printed as plain bytes.
        return when (size) {
            in 0 until oneKB -> "$size B"
            in oneKB until oneMB -> "${size / oneKB} KB"
            in oneMB until oneGB -> "${size / oneMB} MB"
            in oneGB until oneTB -> "${size / oneGB} GB"
            else -> if (size >= oneTB) "${size / oneTB} TB" else "$size B"
        }
    }

    fun isNetworkConnected(context: SplashActivity): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            return activeNetwork?.isConnected == true
        } else {
            // On M and above, there must be an active network with capabilities, and it must use
            // cellular, ethernet or Wi-Fi transport; a network with only other transports gives
            // false.
            val network: Network = cm.activeNetwork ?: return false
            val capabilities: NetworkCapabilities = cm.getNetworkCapabilities(network) ?: return false

            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }



    fun startCleaning(context: Context) {
        val trashCleanManager = TrashCleanManager()
        // one job on the IO dispatcher: the scan fills trashCleanManager's list, then the delete walks it
        CoroutineScope(Dispatchers.IO).launch {
            ScanTrashCoroutine(trashCleanManager, context).scanTrash()
            DeleteTrashCoroutine(trashCleanManager).deleteTrash()
        }

        Log.d("optimization_start", "cleaning")
    }

    fun speedUp() {
        val pm = ApplicationClass.application.packageManager

        val installed = pm.getInstalledApplications(0)
        val am = ApplicationClass.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val curPkgName = ApplicationClass.application.packageName
        for (appInfo in installed) {
            try {
                // `and` binds tighter than `!=`, so this tests the system bit and also skips this
                // app itself. Any exception is swallowed per package, so one failure does not stop
                // the loop.
                if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 1 && appInfo.packageName != curPkgName) {
                    am.killBackgroundProcesses(appInfo.packageName)
                }
            } catch (exc: Exception) {
            }
        }

        Log.d("optimization_start", "speedup")
    }

    data class ScanDescription(val appName: String, @JvmField val appPackage: String)
    /**
     * Shared by every call to scanInstalledApps, which clears and refills this same list.
     */
    var installedApps = ArrayList<AppScanResult>()

    fun matchesBlockedApp(appName: String): Boolean {
        val blockedNames = listOf(
            "OnePlus",
            "Tinder",
            "Nubia",
            "Realme",
            "Facebook",
            "Nomi",
            "WhatsApp",
            "HTC",
            "Telegram",
            "Asus",
            "Likee",
            "Pokemon Go",
            "ZTE",
            "Vine",
            "SnapChat",
            "VK",
            "Voxer",
            "Одноклассники",
            "LG",
            "WeChat",
            "Vivo",
            "Instagram",
            "TikTok",
            "Samsung",
            "Xiaomi",
            "Reddit",
            "Meizu",
            "YouTube",
            "Nokia",
            "Huawei",
            "Viber",
            "Skype",
            "Tumblr",
            "Sony",
            "Google",
            "Pinterest",
            "Lenovo",
            "Oppo",
            "Twitter"
        )



        for (name in blockedNames) {
            // The comparison is a case-insensitive prefix match, so "WhatsApp Business" and
            // "VKontakte" match but "My Facebook" does not.
            if (appName.lowercase(Locale.ROOT).startsWith(name.lowercase(Locale.ROOT), true)) {
                return true
            }
        }

        return false
    }

    fun scanInstalledApps(context: Context):ArrayList<AppScanResult> {
        installedApps.clear()


        val pm = context.applicationContext.packageManager

        val myPackageName = context.applicationContext.packageName

        val apps = pm.getInstalledApplications(PackageManager.GET_META_DATA)
        // Shuffling makes the ten apps that are picked differ from call to call.
        Collections.shuffle(apps)


        var countOfScannedApps = 0
        for (packageInfo in apps) {

            // skip this app itself
            if (packageInfo.packageName == myPackageName) continue

            // check if this application is a system app
            // go next if app is system app

            if(packageInfo.flags.and(ApplicationInfo.FLAG_SYSTEM) != 0){
                continue
            }


                // countOfScannedApps counts only the apps added to the list, so the loop breaks
                // once ten non-system apps other than this one have been recorded.
                if (countOfScannedApps < 10) {
                    val appName = pm.getApplicationLabel(
                        pm.getApplicationInfo(
                            packageInfo.packageName,
                            PackageManager.GET_META_DATA
                        )
                    ).toString()

                    // The size is the APK file length divided by 1,000,000 (decimal MB) and
                    // truncated, so 45,678,901 bytes shows as "45 MB". The sort below parses this
                    // "<n> MB" text back into a number, so the format must stay the same.
                    val apkFile = File(pm.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA).publicSourceDir)

                    installedApps.add(
                        AppScanResult(
                            appName,
                            "${(apkFile.length()/1000000).toString()} MB"
                        )
                    )

                    countOfScannedApps++
                }
                else
                    break

        }

        if (installedApps.size > 1) {
            installedApps.sortWith { first, second ->
                // descending order of the size ("<n> MB")
                compareValues(second.sizeText.substringBefore(" ").toLong(), first.sizeText.substringBefore(" ").toLong())
            }
        }

        return installedApps

    }

    @ColorInt
    fun getColor(
        context: Context, @ColorRes colorRes: Int
    ): Int = ContextCompat.getColor(context, colorRes)


    @JvmStatic
    fun dpToPixels(dp: Int): Float {
        // Scales by densityDpi / 160 from the system resources, so 10 dp on a 480 dpi screen gives
        // 30 px.
        return dp.toFloat() * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /** Size of the internal storage (the data partition), in bytes. */
    fun getInternalTotalSpace(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    /** Free bytes of the internal storage (the data partition). */
    fun getInternalFreeSpace(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    /**
     * Returns the number in the largest unit that keeps it below 1024, without naming the unit.
     * For example, 5,000,000 bytes gives 4882 KB, which is still too large, so the result is 4
     * (MB). Values of a terabyte or more stay in GB, so they can be 1024 or more.
     */
    fun reduceToUnit(size: Long): Long {
        return when {
            size < 1024 -> {
                size
            }
            (size / 1024) < 1024 -> {
                size / 1024
            }
            (size / (1024 * 1024)) < 1024 -> {
                size / (1024 * 1024)
            }
            else -> {
                size / (1024 * 1024 * 1024)
            }
        }
    }
}
