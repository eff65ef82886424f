/*
 * Holds one integer constant in field a, and the private constructor stops the class from being
 * instantiated.
 */
package androidx.compose.foundation;

public final class O0_2 {

    public static final int a = 2131428075;

    private O0_2() {
    }
}
