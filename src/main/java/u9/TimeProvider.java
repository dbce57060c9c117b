package u9;

/**
 * A source of the current time, in seconds.
 */
public interface TimeProvider {
    long currentTimeSeconds();
}
