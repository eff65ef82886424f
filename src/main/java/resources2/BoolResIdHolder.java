/*
 * Holds a single compile-time int constant in a class that cannot be instantiated.
 */
package resources2;

public final class BoolResIdHolder {
    public static final int resId = 2131034128;

    private BoolResIdHolder() {
    }
}
