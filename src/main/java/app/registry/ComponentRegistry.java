/*
 * Holds the Firebase analytics connector provider given at construction, together with a new,
 * empty raw HashMap in cache.
 */
package app.registry;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

import java.util.HashMap;

public final class ComponentRegistry {
    public final Provider<AnalyticsConnector> provider;
    public final HashMap cache;

    public ComponentRegistry(Context context, Provider<AnalyticsConnector> provider) {
        this.provider = provider;
        this.cache = new HashMap();
    }
}
