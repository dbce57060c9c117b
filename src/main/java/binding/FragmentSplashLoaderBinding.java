/*
 * Wraps the splash loader layout's root view, built either through inflate or from a view passed
 * to the constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.clean.smartphone.R;

/**
 * The splash loader's layout: only its root.
 */
public final class FragmentSplashLoaderBinding {

    public final View root;

    public FragmentSplashLoaderBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * attachToParent goes straight to the inflater, which then returns parent rather than the
     * layout root.
     */
    public static FragmentSplashLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentSplashLoaderBinding(inflater.inflate(R.layout.fragment_splash_loader, parent, attachToParent));
    }
}
