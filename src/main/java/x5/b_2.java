package x5;

import android.content.res.ColorStateList;

import com.google.android.material.ripple.RippleUtils;

/** material's RippleUtils under its obfuscated name. */
public final class b_2 {
    private b_2() {
    }

    public static ColorStateList a(ColorStateList rippleColor) {
        return RippleUtils.sanitizeRippleDrawableColor(rippleColor);
    }
}
