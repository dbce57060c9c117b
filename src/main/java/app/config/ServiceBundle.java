package app.config;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.preferences.FirebaseInstallationsApi;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

/**
 * Holds the four dependencies exactly as passed. The constructor stores them without checks.
 */
public final class ServiceBundle {
    public final FirebaseApp client;
    public final FirebaseInstallationsApi preferences;
    public final Provider<RemoteConfigComponent> remoteConfig;
    public final Provider<TransportFactory> logger;

    public ServiceBundle(FirebaseApp client, FirebaseInstallationsApi preferences, Provider<RemoteConfigComponent> remoteConfig, Provider<TransportFactory> logger) {
        this.client = client;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        this.logger = logger;
    }
}
