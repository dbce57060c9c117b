package f0;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** androidx DrawableCompat's tint helpers under their obfuscated names. */
public final class a_2 {
    private a_2() {
    }

    public static final class b_2 {
        private b_2() {
        }

        public static void g(Drawable drawable, int tint) {
            DrawableCompat.setTint(drawable, tint);
        }

        public static void h(Drawable drawable, ColorStateList tint) {
            DrawableCompat.setTintList(drawable, tint);
        }

        public static void i(Drawable drawable, PorterDuff.Mode tintMode) {
            DrawableCompat.setTintMode(drawable, tintMode);
        }
    }
}
