/*
 * Carries nine ready-found views of the security result screen, passed in whole by the caller; it
 * looks up nothing itself.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_optimization_finish_security that the security result screen uses.
 */
public final class SecurityItemBinding {

    public final ConstraintLayout rootView;

    public final RelativeLayout buttonLike;

    public final AppCompatImageView likeIcon;

    public final LinearLayout likesContainer;

    public final TextView likesFirstText;

    public final AppCompatButton okBtn;

    public final LinearLayout recyclerFinishContainer;

    public final TextView securityText;

    /**
     * successIcon is typed AppCompatImageView here, so a plain ImageView cannot be passed.
     */
    public final AppCompatImageView successIcon;

    /**
     * The parameters are positional, and recyclerFinishContainer comes before securityText, unlike
     * ItemBinding, where optimizedReport comes before recyclerFinishContainer; since several share
     * a type, swapped arguments compile but bind the wrong view.
     */
    public SecurityItemBinding(ConstraintLayout rootView, RelativeLayout buttonLike, AppCompatImageView likeIcon,
            LinearLayout likesContainer, TextView likesFirstText, AppCompatButton okBtn,
            LinearLayout recyclerFinishContainer, TextView securityText, AppCompatImageView successIcon) {
        this.rootView = rootView;
        this.buttonLike = buttonLike;
        this.likeIcon = likeIcon;
        this.likesContainer = likesContainer;
        this.likesFirstText = likesFirstText;
        this.okBtn = okBtn;
        this.recyclerFinishContainer = recyclerFinishContainer;
        this.securityText = securityText;
        this.successIcon = successIcon;
    }
}
