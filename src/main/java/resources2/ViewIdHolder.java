/*
 * Holds two compile-time int constants in a class that cannot be instantiated.
 */
package resources2;

public final class ViewIdHolder {
    public static final int firstResId = 2131430219;

    public static final int secondResId = 2131431483;

    private ViewIdHolder() {
    }
}
