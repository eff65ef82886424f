/*
 * Holds a single compile-time int constant in a class that cannot be instantiated.
 */
package resources2;

public final class LayoutResIdHolder {
    public static final int resId = 2131625298;

    private LayoutResIdHolder() {
    }
}
