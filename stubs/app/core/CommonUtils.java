// Stand-in for the assertion helper of the ExoPlayer copy bundled in Google Mobile Ads (the SDK is
// not served).
package app.core;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
