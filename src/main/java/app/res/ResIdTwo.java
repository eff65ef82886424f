/*
 * Holds one view id as a constant; has no instances.
 */
package app.res;

public final class ResIdTwo {

    public static final int resourceId = R.id.button_main;

    private ResIdTwo() {
    }
}
