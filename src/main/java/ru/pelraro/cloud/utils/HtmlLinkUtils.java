/*
 * Renders an HTML string into a TextView with each link turned into a colored clickable span that
 * hands its URL, and an optional Bundle, to a caller's listener instead of opening it. The two
 * shorter overloads fill in defaults, first no Bundle and then R.color.green, and end in
 * setHtmlTextWithLinkColor, which does the work. applyStyleSpan is a separate helper that styles a
 * range of an existing builder.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import ru.pelraro.cloud.R;

public class HtmlLinkUtils {

    /**
     * Receives the tapped widget, the link's href and the Bundle given when the text was set,
     * which may be null.
     */
    public interface LinkClickListener {
        void onLinkClick(View widget, String url, Bundle savedState);
    }

    private HtmlLinkUtils() {
    }

    public static void setHtmlText(final Context context, final TextView view, String htmlText, final LinkClickListener listener) {
        setHtmlTextWithBundle(context, view, htmlText, listener, null);
    }

    public static void setHtmlTextWithBundle(final Context context, final TextView view, String htmlText, final LinkClickListener listener, final Bundle savedState) {
        setHtmlTextWithLinkColor(context, view, htmlText, listener, savedState, R.color.green);
    }

    public static void setHtmlTextWithLinkColor(final Context context, final TextView view, String htmlText, final LinkClickListener listener, final Bundle savedState, @ColorRes final int linkColor) {
        // The Html.fromHtml result is copied into a mutable builder so its URLSpans can be
        // replaced in place.
        SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(htmlText));
        URLSpan[] currentSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (final URLSpan urlSpan : currentSpans) {
            // The replacement covers the same range as the original. updateDrawState does not call
            // the superclass, so links get the chosen color but no underline. The listener is
            // called on click with no null check, so it must be non-null.
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(linkColor));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    listener.onLinkClick(widget, urlSpan.getURL(), savedState);
                }
            }, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Removing the original leaves the new span as the only clickable span on that range
            // to handle the tap.
            spannable.removeSpan(urlSpan);
        }
        view.setText(spannable);
        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setClickable(true);
    }

    /**
     * Changes the given builder in place and returns that same builder; start and end must lie
     * within its length.
     */
    public static CharSequence applyStyleSpan(SpannableStringBuilder ssb, int start, int end, int style) {
        ssb.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
