package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the card's root, icon and subtitle container as final references assigned once in the
 * constructor.
 */
public final class ItemCardBinding {

    public final LinearLayout root;

    public final AppCompatImageView icon;

    public final RelativeLayout delBtn;

    public ItemCardBinding(LinearLayout rootView, TextView cardTitle, TextView cardSubtitle, AppCompatImageView cardIcon, RelativeLayout cardSubtitleLayout) {
        this.root = rootView;
        this.icon = cardIcon;
        this.delBtn = cardSubtitleLayout;
    }
}
