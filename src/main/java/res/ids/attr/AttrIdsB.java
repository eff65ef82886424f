/*
 * Holds three literal int ids as constants; the private constructor prevents instances.
 */
package res.ids.attr;

public final class AttrIdsB {
    private AttrIdsB() {
    }

    public static final int indexD = 2131100216;
    public static final int indexE = 2131100217;
    public static final int indexF = 2131100218;
}
