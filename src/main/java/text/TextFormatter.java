/*
 * Parses HTML into styled text with HtmlCompat's legacy mode, which puts blank lines between block
 * elements.
 */
package text;

import androidx.core.text.HtmlCompat;

/** Turns the HTML that the shop's texts may carry into styled text. */
public final class TextFormatter {

    public static CharSequence format(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
