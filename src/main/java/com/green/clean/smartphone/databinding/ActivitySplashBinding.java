/*
 * Inflates the splash activity's layout without a parent and keeps its FrameLayout root.
 */
package com.green.clean.smartphone.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.green.clean.smartphone.R;

/**
 * The splash activity's layout: only its root, which hosts the splash navigation.
 */
public final class ActivitySplashBinding {

    public final FrameLayout root;

    public ActivitySplashBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException unless the layout's root element is a FrameLayout;
        // with no parent, its root layout params are not resolved here.
        return new ActivitySplashBinding((FrameLayout) inflater.inflate(R.layout.activity_splash, null, false));
    }
}
