package u9;

/**
 * A source of the current time, in seconds.
 */
public interface f_2 {
    long a();
}
