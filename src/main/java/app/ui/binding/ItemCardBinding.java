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

    public final LinearLayout rootView;

    public final AppCompatImageView cardIcon;

    public final RelativeLayout cardSubtitleLayout;

    public ItemCardBinding(LinearLayout rootView, TextView cardTitle, TextView cardSubtitle, AppCompatImageView cardIcon, RelativeLayout cardSubtitleLayout) {
        this.rootView = rootView;
        this.cardIcon = cardIcon;
        this.cardSubtitleLayout = cardSubtitleLayout;
    }
}
