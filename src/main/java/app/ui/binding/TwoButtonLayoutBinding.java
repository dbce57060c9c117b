/*
 * Inflates or wraps a two-button layout and exposes its ConstraintLayout root and both buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.green.clean.smartphone.R;

public final class TwoButtonLayoutBinding {

    public final ConstraintLayout rootView;

    public final AppCompatButton btnOption1;

    public final AppCompatButton btnOption2;

    public TwoButtonLayoutBinding(ConstraintLayout rootView,
            AppCompatButton btnOption1, AppCompatButton btnOption2) {
        this.rootView = rootView;
        this.btnOption1 = btnOption1;
        this.btnOption2 = btnOption2;
    }

    public static TwoButtonLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's XML layout params are not applied and the
        // caller must attach the returned root.
        return bind(inflater.inflate(R.layout.two_button_layout, null, false));
    }

    public static TwoButtonLayoutBinding bind(View view) {
        // The root is cast to ConstraintLayout and the lookups are unchecked, so an absent id
        // leaves that button field null.
        return new TwoButtonLayoutBinding((ConstraintLayout) view, view.findViewById(R.id.btnOption1), view.findViewById(R.id.btnOption2));
    }

}
