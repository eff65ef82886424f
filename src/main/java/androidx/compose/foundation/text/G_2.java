/*
 * Captures a fixed set of arguments and passes them on to K_2.g each time it is called with a
 * composer and an integer. The constructor copies each argument into a final field and skips the
 * G1_2 one. invoke passes the fields back in the same order, with null in the slot the skipped
 * argument held.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.G0;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class G_2 implements Function2 {
    public final AnnotatedString a;
    public final Modifier b;
    public final TextStyle c;
    public final Function1 d;
    public final int e;
    public final boolean f;
    public final int g;
    public final int h;
    public final Map i;
    public final G0 j;
    public final int k;
    public final int l;
    public final int m;

    /**
     * The G1_2 argument is discarded here, so invoke can only pass null in its place.
     */
    public G_2(AnnotatedString text, Modifier modifier, TextStyle textStyle, Function1 onValueChange, int minLines, boolean singleLine, int maxLines, int mode, Map inlineComposables, G0 cursorColor, G1_2 ignored, int changed, int changed1, int defaultMask) {
        this.a = text;
        this.b = modifier;
        this.c = textStyle;
        this.d = onValueChange;
        this.e = minLines;
        this.f = singleLine;
        this.g = maxLines;
        this.h = mode;
        this.i = inlineComposables;
        this.j = cursorColor;
        this.k = changed;
        this.l = changed1;
        this.m = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // If the caller passes anything other than a Composer and an Integer, the casts throw
        // ClassCastException.
        return K_2.g(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, null, this.k, this.l, this.m, (Composer) composer, (Integer) changed);
    }
}
