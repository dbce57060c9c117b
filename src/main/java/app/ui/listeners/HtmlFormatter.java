/*
 * Converts an HTML string into styled Spanned text with flag 0.
 */
package app.ui.listeners;

import android.text.Html;
import android.text.Spanned;

public final class HtmlFormatter {

    public static Spanned toSpanned(String html) {
        return Html.fromHtml(html, 0);
    }
}
