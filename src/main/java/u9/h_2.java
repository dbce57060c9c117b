package u9;

import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class h_2 {
    /**
     * One shared instance. Its timer is the one every new wait token uses.
     */
    public static volatile h_2 c = new h_2();

    public final a_2 b = new a_2();
    public final kotlin.Lazy configState = LazyKt.lazy(h_2$a.b);

    public final void a(g_2 newConfig) {
        d_2 registry = (d_2) configState.getValue();
        ArrayList listenersCopy;

        // The config is stored and the listeners copied under the lock. Updates happen outside it,
        // so registrations during the loop don't disturb it.
        synchronized (registry) {
            registry.b = newConfig;
            listenersCopy = new ArrayList(registry.a);
        }

        Iterator iterator = listenersCopy.iterator();

        while (iterator.hasNext()) {
            d_2.a_2 listenerState = ((d_2.c_2) iterator.next()).a;

            // Overwrites both timestamps. d is left as it was.
            listenerState.getClass();
            listenerState.c = newConfig.a;
            listenerState.b = newConfig.b;
        }
    }
}
