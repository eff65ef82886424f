/*
 * Holds one resource id as a literal integer rather than from R.
 */
package app.res;

public final class ResIdThree {

    public static final int resourceId =
            2132148674;

    private ResIdThree() {
    }
}
