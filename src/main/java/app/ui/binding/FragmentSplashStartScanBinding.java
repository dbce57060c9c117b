/*
 * Holds the classic start screen's views, found once by id from an already inflated root,
 * including its memory figures, arrow, policy checkbox and link.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.green.clean.smartphone.R;

/**
 * The views of the classic start screen (fragment_splash_start_scan), found once by id; the
 * scan effect and the start button are read under two names each.
 */
public final class FragmentSplashStartScanBinding {

    public final View root;

    public final TextView usedMemoryPercent;

    public final TextView freeMemoryVal;

    public final ImageView scanEffectImage;

    public final ImageView scanEffect;

    public final ImageView greenArrow;

    public final CheckBox checkPolicy;

    public final TextView linkPolicy;

    public final TextView startButton;

    public final TextView startBtn;

    /**
     * Missing ids are not checked and leave their fields null.
     */
    public FragmentSplashStartScanBinding(View root) {
        this.root = root;
        this.usedMemoryPercent = root.findViewById(R.id.usedMemoryPercent);
        this.freeMemoryVal = root.findViewById(R.id.freeMemoryVal);
        // scanEffectImage and scanEffect both point at the one view with id scanEffect.
        this.scanEffectImage = root.findViewById(R.id.scanEffect);
        this.scanEffect = scanEffectImage;
        this.greenArrow = root.findViewById(R.id.greenArrow);
        this.checkPolicy = root.findViewById(R.id.checkPolicy);
        this.linkPolicy = root.findViewById(R.id.linkPolicy);
        // The field startButton is read from id startBtn, and startBtn is that same TextView.
        this.startButton = root.findViewById(R.id.startBtn);
        this.startBtn = startButton;
    }

    /**
     * bind takes any View, and no cast of the root is made.
     */
    public static FragmentSplashStartScanBinding bind(View view) {
        return new FragmentSplashStartScanBinding(view);
    }
}
