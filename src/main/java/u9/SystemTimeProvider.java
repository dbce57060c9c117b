/*
 * Gives the current wall-clock time in whole seconds, dropping the milliseconds.
 */
package u9;

public final class SystemTimeProvider implements TimeProvider {
    public final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
