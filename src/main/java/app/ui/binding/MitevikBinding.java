/*
 * Holds the interstitial screen's views, each found once by id from an already inflated root: two
 * close controls, the timer, the title, body and button texts in their cards, and two images.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.green.clean.smartphone.R;

/**
 * The Mitevik interstitial's layout (mitevik_activity): the whole screen is the click target.
 */
public final class MitevikBinding {

    public final View root;

    public final View btnClose;

    public final View btnCloseCross;

    public final View timerContainer;

    public final TextView timer;

    public final CardView titleCard;

    public final TextView title;

    public final CardView bodyCard;

    public final TextView body;

    public final CardView btnCard;

    public final TextView btn;

    public final ImageView img;

    public final ImageView imgBg;

    /**
     * The lookups are unchecked, so an id absent from mitevik_activity leaves its field null.
     */
    public MitevikBinding(View root) {
        this.root = root;
        // btn_close and btn_close_cross are two separate lookups, and so two separate views.
        this.btnClose = root.findViewById(R.id.btn_close);
        this.btnCloseCross = root.findViewById(R.id.btn_close_cross);
        this.timerContainer = root.findViewById(R.id.timer_container);
        this.timer = root.findViewById(R.id.timer);
        this.titleCard = root.findViewById(R.id.title_card);
        this.title = root.findViewById(R.id.title);
        this.bodyCard = root.findViewById(R.id.body_card);
        this.body = root.findViewById(R.id.body);
        this.btnCard = root.findViewById(R.id.btn_card);
        this.btn = root.findViewById(R.id.btn);
        this.img = root.findViewById(R.id.img);
        this.imgBg = root.findViewById(R.id.img_bg);
    }

    /**
     * bind only wraps the constructor and casts nothing.
     */
    public static MitevikBinding bind(View root) {
        return new MitevikBinding(root);
    }
}
