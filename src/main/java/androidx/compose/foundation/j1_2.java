/*
 * Creates a new android.graphics.RenderNode with the given name and returns it without changing
 * it.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class j1_2 {
    public static RenderNode a(String name) {
        return new RenderNode(name);
    }
}
