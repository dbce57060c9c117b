/*
 * Holds two configuration timestamps as an immutable value whose equality and hash both use the
 * two fields, so equal configurations hash alike. h_2 pushes these timestamps into each registered
 * listener's state, and d_2 compares their gap against a delay.
 */
package u9;

public final class g_2 {
    public final long initialConfigTime;
    public final long lastUpdateConfigTime;

    public g_2(long initialTime, long lastUpdateTime) {
        this.initialConfigTime = initialTime;
        this.lastUpdateConfigTime = lastUpdateTime;
    }

    /**
     * The no-argument form gives both timestamps as 0.
     */
    public g_2() {
        this(0L, 0L);
    }

    @Override
    public String toString() {
        return new StringBuilder("UtilityServiceConfiguration(initialConfigTime=")
                .append(this.initialConfigTime)
                .append(", lastUpdateConfigTime=")
                .append(this.lastUpdateConfigTime)
                .append(")")
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof g_2) {
            g_2 config = (g_2) other;
            return this.initialConfigTime == config.initialConfigTime &&
                    this.lastUpdateConfigTime == config.lastUpdateConfigTime;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        long initial = this.initialConfigTime;
        // Folds the 64-bit value into an int by XOR of its high and low halves, the same result as
        // Long.hashCode.
        int hashInitial = (int)(initial ^ (initial >>> 32));
        long last = this.lastUpdateConfigTime;
        int hashLast = (int)(last ^ (last >>> 32));
        // Example: initialConfigTime=1, lastUpdateConfigTime=2 gives 1*31+2 = 33.
        return (hashInitial * 31) + hashLast;
    }
}
