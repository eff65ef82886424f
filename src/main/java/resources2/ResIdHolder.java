/*
 * Holds a single compile-time int constant in a class that cannot be instantiated.
 */
package resources2;

public final class ResIdHolder {
    public static final int resId = 2132148953;

    private ResIdHolder() {
    }
}
