/*
 * Builds a MaterialButton background from shape drawables that share one ShapeAppearanceModel, and
 * keeps it in step with later changes. updateBackground reads the tint, stroke, inset, ripple and
 * elevation fields. It puts a surface layer and a tinted background layer inside an InsetDrawable
 * under a RippleDrawable, and stores the result in layerDrawable. updateShapeAppearance,
 * updateInsets and updateTintColors then either rebuild that background or reach into its layers
 * through getShapeDrawable and getStrokeDrawable. The fields must therefore be set before the call
 * that should pick them up.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.ripple.RippleUtils;
import com.green.clean.smartphone.R;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * Builds and updates the layered background of a {@link MaterialButton}.
 */
public final class MaterialButtonHelper {

    /**
     * True on API 22 and lower, where updateShapeAppearance rebuilds the background instead of
     * reshaping its layers.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean hasRippleSupport = true;

    public final MaterialButton button;
    /**
     * Given to every shape drawable the helper creates; replaced through updateShapeAppearance.
     */
    public ShapeAppearanceModel shapeAppearanceModel;

    public int cornerRadius;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;

    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public int strokeWidth;
    public int elevation;

    // When set, the surface layer is stroked with the theme's colorSurface.
    public boolean useSurfaceColor = false;
    /**
     * When true, updateInsets does not rebuild the background, and on legacy APIs
     * updateShapeAppearance reshapes the existing layers instead of rebuilding.
     */
    public boolean isBackgroundSet = false;

    public boolean isToggled = false;
    public boolean isCheckable;

    /** Background set on the button; its first layers hold the shape drawables. */
    public LayerDrawable layerDrawable;
    /**
     * Kept so that the RippleDrawable's mask is the same MaterialShapeDrawable that
     * getStrokeDrawable later reaches as layer 1.
     */
    public Drawable rippleMask;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;

        if (isLegacyApi && !isBackgroundSet) {
            // On API 22 and below the background is rebuilt, keeping the button's padding.
            int paddingStart = ViewCompat.getPaddingStart(button);
            int paddingTop = button.getPaddingTop();
            int paddingEnd = ViewCompat.getPaddingEnd(button);
            int paddingBottom = button.getPaddingBottom();
            updateBackground();
            // Setting a new background can change the view's padding, so the values saved above
            // are put back.
            ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
            return;
        }

        // The surface, background and stroke drawables are reshaped in place. With the ripple
        // layout, getStrokeDrawable yields the mask, so the ripple keeps the same outline as the
        // button.
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (getStrokeDrawable() != null) {
            getStrokeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateInsets(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();

        int oldInsetTop = insetTop;
        int oldInsetBottom = insetBottom;

        this.insetBottom = bottom;
        // Insets are stored before the rebuild so the new InsetDrawable is created with them.
        this.insetTop = top;

        if (!isBackgroundSet) {
            updateBackground();
        }

        // Padding is shifted by the change in each inset. For example, a paddingTop of 10 with
        // insetTop going from 6 to 4 becomes 10 + 4 - 6 = 8; start and end padding are restored
        // unchanged.
        ViewCompat.setPaddingRelative(
                button,
                paddingStart,
                paddingTop + top - oldInsetTop,
                paddingEnd,
                paddingBottom + bottom - oldInsetBottom);
    }

    // Rebuilds the layered background and sets it on the button.
    public final void updateBackground() {
        MaterialShapeDrawable buttonBackground = new MaterialShapeDrawable(shapeAppearanceModel);
        buttonBackground.initializeElevationOverlay(button.getContext());

        // Only the background layer carries backgroundTint; the surface layer below it is tinted
        // transparent.
        DrawableCompat.setTintList(buttonBackground, backgroundTint);

        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(buttonBackground, backgroundTintMode);
        }

        buttonBackground.setStrokeWidth(strokeWidth);
        buttonBackground.invalidateSelf();
        MaterialShapeDrawable backgroundState = buttonBackground;
        // Compared by reference; the colours get resolved again only when a different list is set.
        if (backgroundState.getStrokeColor() != strokeColor) {
            backgroundState.setStrokeColor(strokeColor);
        }

        MaterialShapeDrawable buttonSurface = new MaterialShapeDrawable(shapeAppearanceModel);
        buttonSurface.setTint(Color.TRANSPARENT);

        int shapeFillColor = useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT;

        buttonSurface.setStrokeWidth(strokeWidth);
        buttonSurface.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(shapeFillColor);
        MaterialShapeDrawable surfaceState = buttonSurface;
        if (surfaceState.getStrokeColor() != surfaceStrokeColor) {
            surfaceState.setStrokeColor(surfaceStrokeColor);
        }

        if (hasRippleSupport) {
            Drawable rippleDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            rippleMask = rippleDrawable;
            // The mask only bounds where the ripple draws, so it is filled opaque white rather
            // than tinted with a theme colour.
            DrawableCompat.setTint(rippleDrawable, Color.WHITE);

            ColorStateList rippleColorForSupport = RippleUtils.sanitizeRippleDrawableColor(rippleColor);

            Drawable[] layers = {buttonSurface, buttonBackground};
            LayerDrawable backgroundLayers = new LayerDrawable(layers);

            InsetDrawable insetBackground =
                    new InsetDrawable(backgroundLayers, insetLeft, insetTop, insetRight, insetBottom);

            // The RippleDrawable is stored in layerDrawable; its layer 0 is the InsetDrawable,
            // which getShapeDrawable unwraps to reach the two shape layers.
            RippleDrawable rippleDrawable1 = new RippleDrawable(rippleColorForSupport, insetBackground, rippleMask);
            layerDrawable = rippleDrawable1;
            button.setBackground(rippleDrawable1);
        } else {
            rippleMask = new RippleDrawableCompat(shapeAppearanceModel);
            DrawableCompat.setTintList(rippleMask, RippleUtils.sanitizeRippleDrawableColor(rippleColor));

            Drawable[] layers = {buttonSurface, buttonBackground, rippleMask};
            layerDrawable = new LayerDrawable(layers);

            InsetDrawable insetBackground1 = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
            // Without ripple support the inset layer list itself is the button background.
            button.setBackground(insetBackground1);
        }

        // Apply the elevation to the background shape.
        MaterialShapeDrawable buttonBackgroundDrawable = getShapeDrawable(false);
        // Done after layerDrawable is reassigned, so getShapeDrawable returns the new background
        // layer rather than one from the previous background.
        if (buttonBackgroundDrawable != null) {
            buttonBackgroundDrawable.setElevation(elevation);
        }
    }

    /**
     * Reapplies strokeWidth and the stroke colours to the existing layers without rebuilding. It
     * does nothing until updateBackground has run, because getShapeDrawable returns null before
     * that.
     */
    public final void updateTintColors() {
        MaterialShapeDrawable buttonBackground = getShapeDrawable(false);
        MaterialShapeDrawable buttonSurface = getShapeDrawable(true);
        if (buttonBackground != null) {

            buttonBackground.setStrokeWidth(strokeWidth);
            buttonBackground.invalidateSelf();
            MaterialShapeDrawable backgroundState = buttonBackground;
            if (backgroundState.getStrokeColor() != strokeColor) {
                backgroundState.setStrokeColor(strokeColor);
            }

            if (buttonSurface != null) {
                int shapeFillColor = useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
                buttonSurface.setStrokeWidth(strokeWidth);
                buttonSurface.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(shapeFillColor);
                MaterialShapeDrawable surfaceState = buttonSurface;
                if (surfaceState.getStrokeColor() != surfaceStrokeColor) {
                    surfaceState.setStrokeColor(surfaceStrokeColor);
                }
            }
        }
    }

    /**
     * Passing true returns the surface layer (index 0), and false the tinted background layer
     * (index 1), of the inner LayerDrawable; returns null when no background has been built.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean isSurfaceLayerDrawable) {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            LayerDrawable current = hasRippleSupport ? (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable() : layerDrawable;
            return (MaterialShapeDrawable) current.getDrawable(isSurfaceLayerDrawable ? 0 : 1);
        }

        return null;
    }

    /**
     * Returns layer 2 when there are three layers, otherwise layer 1, and null with fewer than
     * two. With the RippleDrawable built by updateBackground, that is layer 1, the mask.
     */
    public final Shapeable getStrokeDrawable() {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return layerDrawable.getNumberOfLayers() > 2
                    ? (Shapeable) layerDrawable.getDrawable(2)
                    : (Shapeable) layerDrawable.getDrawable(1);
        }

        return null;
    }
}
