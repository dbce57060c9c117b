/*
 * Custom view that draws a circular progress ring and animates it. startAnimation builds a
 * decelerating ValueAnimator from startProgress up to a full circle and attaches a
 * ProgressAnimatorListener bound to this view. onDraw strokes an arc of startProgress degrees
 * starting at the top. The arc sits in a square sized to the smaller view dimension and inset by
 * half the stroke. Because onDraw reads startProgress on every draw, the visible sweep changes
 * only when that field is written.
 */
package com.green.clean.smartphone.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.green.clean.smartphone.R;

import kotlin.jvm.internal.Intrinsics;

import app.device.DeviceCleaner;

import app.progress.ProgressAnimatorListener;
import app.progress.ProgressListener;

import androidx.core.content.ContextCompat;

public final class ProgressComponent extends View {

    public int width;
    public final float fullAngle;
    public final float startAngle;
    public float startProgress;
    public final int maxValue;
    public float strokeWidth;
    public int strokeColor;
    public Paint paint;
    public ValueAnimator animator;
    public ProgressListener progressListener;

    public ProgressComponent(Context context, AttributeSet viewAttributes) {
        super(context, viewAttributes);
        // Current sweep angle in degrees drawn by onDraw; it begins at 1 degree.
        this.startProgress = 1.0F;
        this.fullAngle = 360.0F;
        // On an Android canvas 0 degrees points right and angles grow clockwise, so 270 starts the
        // arc at twelve o'clock.
        this.startAngle = 270.0F;
        this.maxValue = 100;
        // A 9 dp stroke converted to pixels; the same value also sets the inset of the arc bounds
        // in onDraw.
        this.strokeWidth = DeviceCleaner.dpToPixels(9);
        Context viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        this.strokeColor = ContextCompat.getColor(viewContext, R.color.colorWhite);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void startAnimation(long millis) {
        // The end value is fullAngle / maxValue * 100 = 360 / 100 * 100 = 360, so the animation
        // runs from startProgress to a full circle.
        this.animator = ValueAnimator.ofFloat(this.startProgress, this.fullAngle / (float) this.maxValue * (float) 100);
        ValueAnimator current = this.animator;
        if (current != null) {
            current.setDuration(millis);
        }

        current = this.animator;
        if (current != null) {
            current.setInterpolator(new DecelerateInterpolator());
        }
        current = this.animator;
        if (current != null) {
            current.addUpdateListener(new ProgressAnimatorListener(this));
        }

        current = this.animator;
        if (current != null) {
            current.start();
        }

    }

    public final ValueAnimator getAnimator() {
        return this.animator;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        this.width = this.getWidth();
        int height = this.getHeight();
        int currentWidth = this.width;
        // the arc is drawn in a square whose side is the smaller of width and height
        if (currentWidth <= height) {
            height = currentWidth;
        }

        // A stroke is centred on its path, so the bounds are inset by half its width. With a
        // 300-px square and a 27-px stroke, they run from 13.5 to 286.5, keeping the whole ring
        // inside the view.
        float widthOffset = this.strokeWidth / 2.0F;
        // The square is anchored at the top-left corner, so in a view wider than it is tall the
        // ring sits at the left edge rather than centred.
        RectF rectF = new RectF(widthOffset, widthOffset, (float) height - widthOffset, (float) height - widthOffset);
        Paint current = this.paint;
        if (current != null) {
            // BUTT caps end the arc flat, exactly at the sweep angle, instead of extending past
            // it.
            current.setStrokeCap(Paint.Cap.BUTT);
        }

        current = this.paint;
        if (current != null) {
            current.setAntiAlias(true);
        }

        current = this.paint;
        if (current != null) {
            current.setColor(this.strokeColor);
        }

        current = this.paint;
        if (current != null) {
            current.setStrokeWidth(this.strokeWidth);
        }

        current = this.paint;
        if (current != null) {
            current.setStyle(Paint.Style.STROKE);
        }

        float angle = this.startAngle;
        float sweep = this.startProgress;
        Paint arcPaint = this.paint;
        Intrinsics.checkNotNull(arcPaint);
        // Passing false for useCenter draws only the ring segment, not a wedge closed to the
        // centre.
        canvas.drawArc(rectF, angle, sweep, false, arcPaint);
    }

    public final void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }
}
