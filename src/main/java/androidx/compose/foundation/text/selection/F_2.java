/*
 * Returns a new TextSelection.Request.Builder for the given text between the start and end
 * indices.
 */
package androidx.compose.foundation.text.selection;

import android.view.textclassifier.TextSelection;

public final class F_2 {
    public static TextSelection.Request.Builder a(CharSequence text, int start, int end) {
        return new TextSelection.Request.Builder(text, start, end);
    }
}
