package u9;

public final class e_2 implements f_2 {
    /**
     * Current time in whole seconds, truncated, e.g. 1500 ms gives 1.
     */
    public final long a() {
        return System.currentTimeMillis() / 1000;
    }
}
