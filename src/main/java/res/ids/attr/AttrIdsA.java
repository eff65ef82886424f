/*
 * Holds three literal int ids as constants; the private constructor prevents instances.
 */
package res.ids.attr;

public final class AttrIdsA {
    private AttrIdsA() {
    }

    public static final int indexA = 2130969339;
    public static final int indexB = 2130969340;
    public static final int indexC = 2130969341;
}
