/*
 * Wraps an inflated banner view and resolves its image, title, body, button card and button label
 * once through FragmentMainBinding.find, so callers read final fields instead of searching the
 * view tree again.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.green.clean.smartphone.R;

/** The main screen's Mitevik banner (layout mitevik_banner, included as mitevikBannerContainer). */
public final class MitevikBannerBinding {

    public final View root;

    public final ImageView img;

    public final TextView title;

    public final TextView body;

    public final CardView btn;

    public final TextView btnText;

    /**
     * Every lookup searches under root, so root must be the banner layout itself; bind is the only
     * way to reach this constructor.
     */
    private MitevikBannerBinding(View root) {
        this.root = root;
        this.img = FragmentMainBinding.find(root, R.id.img);
        this.title = FragmentMainBinding.find(root, R.id.title);
        this.body = FragmentMainBinding.find(root, R.id.body);
        this.btn = FragmentMainBinding.find(root, R.id.btn);
        this.btnText = FragmentMainBinding.find(root, R.id.btnText);
    }

    public static MitevikBannerBinding bind(View root) {
        return new MitevikBannerBinding(root);
    }
}
