// Stand-in for Firebase's AnalyticsConnector (Firebase is not served).
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
}
