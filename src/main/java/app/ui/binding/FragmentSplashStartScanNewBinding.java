/*
 * Holds the views of the start screen with option tiles, found once by id from an already inflated
 * root: the four option tiles, the select-all control, the policy checkbox and link, and the start
 * button with its labels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.clean.smartphone.R;

/**
 * The views of the start screen with the option tiles (fragment_splash_start_scan_new), found once
 * by id; the scan effect and the start button are read under two names each.
 */
public final class FragmentSplashStartScanNewBinding {

    public final View root;

    public final ImageView scanEffectImage;

    public final ImageView scanEffect;

    public final ImageView arrowAnim;

    public final LinearLayout speedBtn;

    public final LinearLayout batteryBtn;

    public final LinearLayout tempBtn;

    public final LinearLayout spaceBtn;

    public final View selectAll;

    public final ImageView selectAllIcon;

    public final CheckBox checkPolicy;

    public final TextView linkPolicy;

    public final ImageView startButton;

    public final ImageView startBtn;

    public final ImageView arrowsImage;

    public final View nextButton;

    public final TextView startLabel;

    public final TextView countLabel;

    public final TextView hintLabel;

    /**
     * No lookup is checked, so an id absent from the layout leaves its field null.
     */
    public FragmentSplashStartScanNewBinding(View root) {
        this.root = root;
        // scanEffectImage and scanEffect hold the same view, as do startButton and startBtn below.
        this.scanEffectImage = root.findViewById(R.id.scanEffect);
        this.scanEffect = scanEffectImage;
        this.arrowAnim = root.findViewById(R.id.arrowAnim);
        this.speedBtn = root.findViewById(R.id.speedBtn);
        this.batteryBtn = root.findViewById(R.id.batteryBtn);
        this.tempBtn = root.findViewById(R.id.tempBtn);
        this.spaceBtn = root.findViewById(R.id.spaceBtn);
        // selectAll is kept as a plain View, so only View methods such as click listeners reach it
        // without a cast.
        this.selectAll = root.findViewById(R.id.selectAll);
        this.selectAllIcon = root.findViewById(R.id.selectAllIcon);
        this.checkPolicy = root.findViewById(R.id.checkPolicy);
        this.linkPolicy = root.findViewById(R.id.linkPolicy);
        // Here the start control under id startBtn is an ImageView, while the classic start screen
        // reads that id as a TextView.
        this.startButton = root.findViewById(R.id.startBtn);
        this.startBtn = startButton;
        this.arrowsImage = root.findViewById(R.id.arrowsImage);
        this.nextButton = root.findViewById(R.id.nextButton);
        this.startLabel = root.findViewById(R.id.startLabel);
        this.countLabel = root.findViewById(R.id.countLabel);
        this.hintLabel = root.findViewById(R.id.hintLabel);
    }

    /**
     * getRoot returns the same view as the public root field.
     */
    public View getRoot() {
        return root;
    }

    public static FragmentSplashStartScanNewBinding bind(View view) {
        return new FragmentSplashStartScanNewBinding(view);
    }
}
