package ua;

import kotlin.collections.ArraysKt;

/**
 * Array helpers of the deque.
 */
public final class f_2 {
    private f_2() {
    }

    /** Copies src[start, end) into dst from destOff on; the ranges may overlap. */
    public static void s(int destOff, int start, int end, Object[] src, Object[] dst) {
        ArraysKt.copyInto(src, dst, destOff, start, end);
    }
}
