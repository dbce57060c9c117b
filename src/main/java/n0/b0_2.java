package n0;

import android.view.View;

import androidx.core.view.ViewCompat;

/** androidx ViewCompat's helpers under their obfuscated names. */
public final class b0_2 {
    private b0_2() {
    }

    public static final class e_2 {
        private e_2() {
        }

        public static int e(View view) {
            return ViewCompat.getPaddingEnd(view);
        }

        public static int f(View view) {
            return ViewCompat.getPaddingStart(view);
        }

        public static void k(View view, int start, int top, int end, int bottom) {
            ViewCompat.setPaddingRelative(view, start, top, end, bottom);
        }
    }

    public static final class i_2 {
        private i_2() {
        }

        public static float i(View view) {
            return ViewCompat.getElevation(view);
        }
    }
}
