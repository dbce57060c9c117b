package app.analytics;

import analytics.EventLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's analytics holder: the FirebaseAnalytics last used, and one event sent to every sink. */
public final class AnalyticsHolder {
    public static FirebaseAnalytics analytics;

    private AnalyticsHolder() {
    }

    public static void logEvent(String event) {
        EventLogger.logEvent(analytics, event, event, "logger_green", "report_event: " + event);
    }
}
