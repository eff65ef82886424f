/*
 * Returns a new TextClassification.Request.Builder for the given text and its start and end
 * indices.
 */
package androidx.compose.foundation.text.selection;

import android.view.textclassifier.TextClassification;

public final class C_2 {
    public static TextClassification.Request.Builder a(CharSequence text, int start, int end) {
        return new TextClassification.Request.Builder(text, start, end);
    }
}
