/*
 * Holds the splash scan screen's views, each looked up once by id from a root the caller has
 * already inflated. Three views are stored under two fields each, and both fields hold the very
 * same object, so a change made through one name shows through the other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.clean.smartphone.R;
import com.green.clean.smartphone.components.ProgressComponent;

/**
 * The views of the splash scan (fragment_splash_scan_process), found once by id. The callers
 * name some views twice (progressView/progressComponent, topItemsStr/statusText,
 * itemsScanContainer/checkmarkContainer): one view each.
 */
public final class FragmentSplashScanBinding {

    public final View root;

    public final ProgressComponent progressView;

    public final ProgressComponent progressComponent;

    public final ImageView scanEffect;

    public final ImageView circleInnerTexture;

    public final ImageView progressOuter;

    public final View waveLine1;

    public final View waveLine2;

    public final View waveLine3;

    public final View waveLine4;

    public final TextView topItemsStr;

    public final TextView statusText;

    public final LinearLayout itemsScanContainer;

    public final LinearLayout checkmarkContainer;

    public final TextView dotsView;

    public final TextView percentView;

    public final View fadeView;

    /**
     * No lookup is checked, so an id missing from the layout leaves its field null, and the error
     * only shows where that field is used.
     */
    public FragmentSplashScanBinding(View root) {
        this.root = root;
        this.progressView = root.findViewById(R.id.progressView);
        // progressComponent takes the view found for progressView rather than doing a second
        // lookup, so the two can never differ.
        this.progressComponent = progressView;
        this.scanEffect = root.findViewById(R.id.scanEffect);
        this.circleInnerTexture = root.findViewById(R.id.circleInnerTexture);
        this.progressOuter = root.findViewById(R.id.progressOuter);
        this.waveLine1 = root.findViewById(R.id.waveLine1);
        this.waveLine2 = root.findViewById(R.id.waveLine2);
        this.waveLine3 = root.findViewById(R.id.waveLine3);
        this.waveLine4 = root.findViewById(R.id.waveLine4);
        this.topItemsStr = root.findViewById(R.id.topItemsStr);
        // statusText and checkmarkContainer below follow the same pattern.
        this.statusText = topItemsStr;
        this.itemsScanContainer = root.findViewById(R.id.itemsScanContainer);
        this.checkmarkContainer = itemsScanContainer;
        this.dotsView = root.findViewById(R.id.dotsView);
        this.percentView = root.findViewById(R.id.percentView);
        this.fadeView = root.findViewById(R.id.fadeView);
    }

    /**
     * bind only wraps the constructor; it neither inflates nor attaches.
     */
    public static FragmentSplashScanBinding bind(View view) {
        return new FragmentSplashScanBinding(view);
    }
}
