/*
 * Carries nine views of the finish screen that a caller has already found and passes in whole; the
 * class looks up nothing itself.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_optimization_finish that the finish screen and its like button use.
 */
public final class ItemBinding {

    public final ConstraintLayout rootView;

    public final RelativeLayout buttonLike;

    public final AppCompatImageView likeIcon;

    public final LinearLayout likesContainer;

    public final TextView likesFirstText;

    public final AppCompatButton okBtn;

    public final TextView optimizedReport;

    public final LinearLayout recyclerFinishContainer;

    /**
     * successIcon is a plain ImageView here, while SecurityItemBinding types its icon as
     * AppCompatImageView.
     */
    public final ImageView successIcon;

    /**
     * The parameters are positional and several share a type, such as the two LinearLayouts and
     * the two TextViews, so swapped arguments compile but bind the wrong view; no argument is
     * checked for null.
     */
    public ItemBinding(ConstraintLayout rootView, RelativeLayout buttonLike, AppCompatImageView likeIcon,
            LinearLayout likesContainer, TextView likesFirstText, AppCompatButton okBtn, TextView optimizedReport,
            LinearLayout recyclerFinishContainer, ImageView successIcon) {
        this.rootView = rootView;
        this.buttonLike = buttonLike;
        this.likeIcon = likeIcon;
        this.likesContainer = likesContainer;
        this.likesFirstText = likesFirstText;
        this.okBtn = okBtn;
        this.optimizedReport = optimizedReport;
        this.recyclerFinishContainer = recyclerFinishContainer;
        this.successIcon = successIcon;
    }
}
