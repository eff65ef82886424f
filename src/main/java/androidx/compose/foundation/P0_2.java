/*
 * Holds three integer constants a, b and c, and the private constructor stops the class from being
 * instantiated.
 */
package androidx.compose.foundation;

public final class P0_2 {

    public static final int a = 2132082952;
    public static final int b = 2132087294;
    public static final int c = 2132087295;

    private P0_2() {
    }
}
