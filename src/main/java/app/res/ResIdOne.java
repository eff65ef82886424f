/*
 * Holds one view id as a constant; has no instances.
 */
package app.res;

public final class ResIdOne {

    public static final int resourceId = R.id.id_constant;

    private ResIdOne() {
    }
}
