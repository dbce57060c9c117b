package app.ui.binding;

import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Exposes the close button and the web view, both fixed once the constructor has run.
 */
public final class WebPageBinding {

    public final Button btnClose;

    public final WebView webView;

    public WebPageBinding(ConstraintLayout rootView, Button btnClose, WebView webView) {
        this.btnClose = btnClose;
        this.webView = webView;
    }

}
