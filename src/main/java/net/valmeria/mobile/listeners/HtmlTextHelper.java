/*
 * Helpers that put HTML-rendered text into TextViews. One shows plain text that cannot be
 * interacted with; the others show tappable links, one of them a map search link.
 */
package net.valmeria.mobile.listeners;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class HtmlTextHelper {
    /**
     * A null view is ignored. Focus, clicks and scroll bars are turned off so the text acts as
     * static content.
     */
    public static void setHtmlText(TextView text, String html) {
        if (text != null) {
            text.setBackgroundColor(0x00000000);
            text.setBackgroundDrawable(null);
            text.setFocusable(false);
            text.setClickable(false);
            text.setFocusableInTouchMode(false);
            text.setVerticalScrollBarEnabled(false);
            text.setHorizontalScrollBarEnabled(false);
            text.setHorizontalFadingEdgeEnabled(false);
            text.setText(Html.fromHtml(html));
        }
    }

    public static void setMapLinkText(TextView text, String label) {
        // The label is URL-encoded for the query and shown unencoded as the link text. For
        // example, "Main St 5" gives q=Main%20St%205.
        String map = String.format("<a href=\"https://maps.google.com/?q=%s\">%s</a>",
                Uri.encode(label), label);

        setLinkText(text, map);
    }

    public static void setLinkText(TextView text, String html) {
        text.setText(Html.fromHtml(html));

        // LinkMovementMethod makes the anchors respond to taps. Unlike setHtmlText, this method
        // has no null check.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
