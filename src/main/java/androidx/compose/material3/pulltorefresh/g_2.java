/*
 * Stores a placeable, an r_2 value, a boolean, two floats and a D1_2 value. Each time it is
 * invoked, it forwards them together with the placement scope it receives to i_2.d and returns
 * that call's result.
 */
package androidx.compose.material3.pulltorefresh;

import androidx.compose.ui.graphics.D1_2;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1 {
    public final Placeable a;
    public final r_2 b;
    public final boolean c;
    public final float d;
    public final float e;
    public final D1_2 f;

    public g_2(Placeable placeable, r_2 state, boolean refreshing, float offsetY, float threshold, D1_2 shape) {
        this.a = placeable;
        this.b = state;
        this.c = refreshing;
        this.d = offsetY;
        this.e = threshold;
        this.f = shape;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The single argument must be a Placeable.PlacementScope, otherwise the cast throws
        // ClassCastException.
        return i_2.d(this.a, this.b, this.c, this.d, this.e, this.f, (Placeable.PlacementScope) obj);
    }
}
