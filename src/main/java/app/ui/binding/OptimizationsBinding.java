/*
 * Holds the optimization screen's views, found once by id under a root that must be a FrameLayout.
 * Only bind creates it, and the rest of the screen reads the public fields directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.green.clean.smartphone.R;
import com.green.clean.smartphone.components.ProgressComponent;

/**
 * The views of fragment_optimizations: the ring, its percent, the scan effects, the title and icon
 * of the type, the app-name ticker and its dots.
 */
public final class OptimizationsBinding {

    public final FrameLayout root;
    public final View screenBgRed;
    public final TextView optimizeModuleTitle;
    public final ImageView currentModuleIcon;
    public final ProgressComponent progressComponent;
    public final TextView progressPercentValue;
    public final ImageView scanEffect1;
    public final ImageView scanEffect2;
    public final ImageView scanEffect3;
    public final ImageView scanEffect4;
    public final ImageView circleInnerTexture;
    public final TextView topItemsStr;
    public final TextView dotsView;

    /**
     * The constructor is private, so bind is the one way in and the only place where the root is
     * cast.
     */
    private OptimizationsBinding(FrameLayout root) {
        this.root = root;
        this.screenBgRed = root.findViewById(R.id.screenBgRed);
        this.optimizeModuleTitle = root.findViewById(R.id.optimizeModuleTitle);
        this.currentModuleIcon = root.findViewById(R.id.currentModuleIcon);
        // If the layout declares another view type under this id, this assignment throws.
        this.progressComponent = root.findViewById(R.id.progressComponent);
        this.progressPercentValue = root.findViewById(R.id.progressPercentValue);
        // The four scan effect images are separate views, each with its own id.
        this.scanEffect1 = root.findViewById(R.id.scanEffect1);
        this.scanEffect2 = root.findViewById(R.id.scanEffect2);
        this.scanEffect3 = root.findViewById(R.id.scanEffect3);
        this.scanEffect4 = root.findViewById(R.id.scanEffect4);
        this.circleInnerTexture = root.findViewById(R.id.circleInnerTexture);
        this.topItemsStr = root.findViewById(R.id.topItemsStr);
        this.dotsView = root.findViewById(R.id.dotsView);
    }

    public static OptimizationsBinding bind(View view) {
        // A root of any other type makes this cast throw ClassCastException.
        return new OptimizationsBinding((FrameLayout) view);
    }
}
