package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the card's root, icon and delete button as final references assigned once in the
 * constructor.
 */
public final class ItemCardBinding {

    public final LinearLayout root;

    public final AppCompatImageView icon;

    public final RelativeLayout delBtn;

    public ItemCardBinding(LinearLayout root, TextView appName, TextView appPackage, AppCompatImageView icon, RelativeLayout delBtn) {
        this.root = root;
        this.icon = icon;
        this.delBtn = delBtn;
    }
}
