/*
 * Captures a fixed set of arguments so that a later two-argument call can pass them on to K_2.i.
 * The constructor copies every argument into a final field except the G1_2 one, which it drops.
 * invoke then passes the stored fields back in constructor order, puts null where the G1_2 value
 * would sit, and adds the composer and integer it receives at the end. The fields are final and
 * set only once, so every call to invoke repeats the same captured arguments and differs only in
 * the last two values.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.G0;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class A_2 implements Function2 {
    public final Modifier a;
    public final AnnotatedString b;
    public final Function1 c;
    public final boolean d;
    public final Map e;
    public final TextStyle f;
    public final int g;
    public final boolean h;
    public final int i;
    public final int j;
    public final FontFamily.Resolver k;
    public final androidx.compose.foundation.text.modifiers.m_2 l;
    public final G0 m;
    public final Function1 n;
    public final int o;
    public final int p;
    public final int q;

    /**
     * The G1_2 parameter is accepted but never stored, so nothing from it can reach K_2.i.
     */
    public A_2(
            Modifier modifier,
            AnnotatedString text,
            Function1 onValueChange,
            boolean readOnly,
            Map inlineContent,
            TextStyle textStyle,
            int minLines,
            boolean singleLine,
            int maxLines,
            int mode,
            FontFamily.Resolver resolver,
            androidx.compose.foundation.text.modifiers.m_2 textDelegate,
            G0 cursorColor,
            Function1 onTextLayout,
            G1_2 ignored,
            int changed,
            int changed1,
            int defaultMask) {
        this.a = modifier;
        this.b = text;
        this.c = onValueChange;
        this.d = readOnly;
        this.e = inlineContent;
        this.f = textStyle;
        this.g = minLines;
        this.h = singleLine;
        this.i = maxLines;
        this.j = mode;
        this.k = resolver;
        this.l = textDelegate;
        this.m = cursorColor;
        this.n = onTextLayout;
        this.o = changed;
        this.p = changed1;
        this.q = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The null goes between n and o, which is where the constructor took its G1_2 argument.
        // The two incoming values are cast to Composer and Integer, so other types throw
        // ClassCastException.
        return K_2.i(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, this.k, this.l, this.m, this.n, null, this.o, this.p, this.q, (Composer) composer, (Integer) changed);
    }
}
