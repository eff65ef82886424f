/*
 * Offers a static method a that takes no arguments and does nothing.
 */
package androidx.compose.foundation.text.selection;

public final class C1_2 {
    public static void a() {
    }
}
