/*
 * Holds four literal int ids as constants, with gaps between their values; the private constructor
 * prevents instances.
 */
package res.ids.attr;

public final class AttrIdsH {
    private AttrIdsH() {
    }

    public static final int indexH = 2132149763;
    public static final int indexI = 2132149766;
    public static final int indexJ = 2132149965;
    public static final int indexK = 2132149991;
}
