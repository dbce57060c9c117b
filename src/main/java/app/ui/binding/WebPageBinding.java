/*
 * Wraps a layout root to expose its close button and web view.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.green.clean.smartphone.R;

public final class WebPageBinding {

    public final Button btnClose;

    public final WebView webView;

    public WebPageBinding(ConstraintLayout rootView, Button btnClose, WebView webView) {
        this.btnClose = btnClose;
        this.webView = webView;
    }

    public static WebPageBinding bind(View view) {
        // Casts the root to ConstraintLayout, throwing ClassCastException for another type;
        // lookups are unchecked, so an absent id yields a null field.
        return new WebPageBinding((ConstraintLayout) view, view.findViewById(R.id.btnClose), view.findViewById(R.id.webView));
    }

}
