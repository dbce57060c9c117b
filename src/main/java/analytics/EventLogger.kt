package analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.green.clean.smartphone.ApplicationClass
import com.yandex.metrica.YandexMetrica

/** Sends one event to Firebase Analytics and Yandex Metrica, and writes it to the log. */
object EventLogger {
    /** [sink] is the FirebaseAnalytics to use; anything else (the Application) means the app's own. */
    @JvmStatic
    fun logEvent(sink: Any?, firebaseEvent: String, metricaEvent: String, logTag: String, logMessage: String) {
        val analytics = sink as? FirebaseAnalytics ?: ApplicationClass.getAnalytics()
        analytics.logEvent(firebaseEvent, Bundle())
        YandexMetrica.reportEvent(metricaEvent)
        Log.d(logTag, logMessage)
    }
}
