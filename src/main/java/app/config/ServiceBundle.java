/*
 * Groups a Firebase app, its installations API and two providers into one value whose public final
 * fields callers read directly. None of them is called here, and no field can be reassigned after
 * construction.
 */
package app.config;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

/**
 * Holds the four dependencies exactly as passed. The constructor stores them without checks.
 */
public final class ServiceBundle {
    public final FirebaseApp firebaseApp;
    public final FirebaseInstallationsApi installations;
    /**
     * Holds the provider, not a RemoteConfigComponent, so the component is obtained only when a
     * reader calls get() on it.
     */
    public final Provider<RemoteConfigComponent> remoteConfigProvider;
    public final Provider<TransportFactory> transportFactoryProvider;

    public ServiceBundle(FirebaseApp firebaseApp, FirebaseInstallationsApi installations, Provider<RemoteConfigComponent> remoteConfigProvider, Provider<TransportFactory> transportFactoryProvider) {
        this.firebaseApp = firebaseApp;
        this.installations = installations;
        this.remoteConfigProvider = remoteConfigProvider;
        this.transportFactoryProvider = transportFactoryProvider;
    }
}
