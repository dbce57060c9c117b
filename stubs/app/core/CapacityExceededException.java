// Stand-in for the "buffer too small" error of the ExoPlayer copy bundled in Google Mobile Ads (the SDK
// is not served).
package app.core;

public final class CapacityExceededException extends IllegalStateException {
    public CapacityExceededException(int currentCapacity, int requiredCapacity) {
        super("Buffer too small (" + currentCapacity + " < " + requiredCapacity + ")");
    }
}
