package app.ui.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root and both option buttons as final references, set once by the constructor and
 * never reassigned.
 */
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

}
