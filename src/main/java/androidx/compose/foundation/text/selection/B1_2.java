/*
 * Creates a new TextClassificationContext.Builder from the two given strings and returns it
 * without setting anything else.
 */
package androidx.compose.foundation.text.selection;

import android.view.textclassifier.TextClassificationContext;

public final class B1_2 {
    public static TextClassificationContext.Builder a(String s, String s2) {
        return new TextClassificationContext.Builder(s, s2);
    }
}
