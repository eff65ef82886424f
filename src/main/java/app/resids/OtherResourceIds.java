/*
 * Holds one integer resource id as a compile-time constant.
 */
package app.resids;

public final class OtherResourceIds {
    public static final int resIdSingle = 0x7f0b07cb;

    /**
     * Private constructor blocks instances of this constant holder.
     */
    private OtherResourceIds() {}
}
