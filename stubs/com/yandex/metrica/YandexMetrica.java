// Stand-in for Yandex Metrica (the SDK is not served): events go to android.util.Log.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i("YandexMetrica", "activate: " + config.apiKey);
    }

    /**
     * This does nothing in the stub, whereas the real SDK starts tracking activity lifecycle
     * events.
     */
    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
        Log.i("YandexMetrica", "reportEvent: " + eventName);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i("YandexMetrica", "reportEvent: " + eventName + " " + attributes);
    }

    public static void reportEvent(String eventName, String json) {
        Log.i("YandexMetrica", "reportEvent: " + eventName + " " + json);
    }
}
