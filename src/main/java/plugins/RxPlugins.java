package plugins;

import io.reactivex.plugins.RxJavaPlugins;

/** RxJava's RxJavaPlugins error hook under another name. */
public final class RxPlugins {
    private RxPlugins() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
