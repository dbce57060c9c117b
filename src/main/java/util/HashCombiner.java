package util;

/** Folds one nullable string into a running hash: (acc + hash of s, or 0 for null) * mul. */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(String s, int acc, int mul) {
        return (acc + (s == null ? 0 : s.hashCode())) * mul;
    }
}
