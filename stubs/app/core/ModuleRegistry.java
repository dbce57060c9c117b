// Stand-in for the module registry of the ExoPlayer copy bundled in Google Mobile Ads (the SDK is not
// served): it keeps the names of the modules that registered.
package app.core;

import java.util.HashSet;

public final class ModuleRegistry {
    private static final HashSet<String> registeredModules = new HashSet<>();

    private ModuleRegistry() {
    }

    public static synchronized void register(String name) {
        registeredModules.add(name);
    }
}
