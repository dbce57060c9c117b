/*
 * Holds one shared instance that combines an activation barrier with a lazily built listener
 * registry. updateConfiguration stores a new configuration and pushes its two timestamps into
 * every listener registered at that moment.
 */
package u9;

import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class h_2 {
    public static volatile h_2 instance = new h_2();

    public final a_2 activationBarrier = new a_2();
    public final kotlin.Lazy configState = LazyKt.lazy(NewRegistry.INSTANCE);

    public final void updateConfiguration(g_2 newConfig) {
        d_2 registry = (d_2) configState.getValue();
        ArrayList listenersCopy;

        synchronized (registry) {
            registry.configuration = newConfig;
            // The list is copied under the registry lock so the update loop below runs unlocked
            // and sees no listeners added meanwhile.
            listenersCopy = new ArrayList(registry.listeners);
        }

        Iterator iterator = listenersCopy.iterator();

        while (iterator.hasNext()) {
            d_2.ListenerState listenerState = ((d_2.Listener) iterator.next()).state;

            // Overwrites both timestamps. delaySeconds is left as it was.
            listenerState.getClass();
            listenerState.initialConfigTime = newConfig.initialConfigTime;
            listenerState.lastUpdateConfigTime = newConfig.lastUpdateConfigTime;
        }
    }

    /**
     * Passed to lazy, so the registry is created on the first getValue call.
     */
    public static final class NewRegistry extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final NewRegistry INSTANCE = new NewRegistry();

        public NewRegistry() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new d_2();
        }
    }
}
