package androidx.activity;

import analytics.EventLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's analytics holder: the FirebaseAnalytics last used, and one event sent to every sink. */
public final class l_2 {
    public static FirebaseAnalytics a;

    private l_2() {
    }

    public static void h(String event) {
        EventLogger.logEvent(a, event, event, "logger_green", "report_event: " + event);
    }
}
