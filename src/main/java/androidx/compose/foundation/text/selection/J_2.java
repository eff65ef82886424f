/*
 * Declares a final class with no fields or methods of its own.
 */
package androidx.compose.foundation.text.selection;

public final class J_2 {
}
