/*
 * Pairs two attribute id arrays with index constants: firstIndex to thirdIndex are positions in
 * attrs, and attrIndex0 to attrIndex5 are positions in otherAttrs, so each index reads one entry
 * of the array declared after it.
 */
package app.res.ids1;

public final class AttrIdConstantsE {
    private AttrIdConstantsE() {
    }

    public static final int firstIndex;
    public static final int secondIndex;
    public static final int thirdIndex;

    static {
        firstIndex = 0;
        secondIndex = 1;
        thirdIndex = 2;
    }

    /**
     * Must keep exactly three entries so that firstIndex, secondIndex and thirdIndex (0, 1, 2)
     * stay in range.
     */
    public static final int[] attrs = new int[]{
            2130970751,
            2130970752,
            2130970753
    };

    public static final int attrIndex0;
    public static final int attrIndex1;
    public static final int attrIndex2;
    public static final int attrIndex3;
    public static final int attrIndex4;
    public static final int attrIndex5;

    static {
        attrIndex0 = 0;
        attrIndex1 = 1;
        attrIndex2 = 2;
        attrIndex3 = 3;
        attrIndex4 = 4;
        attrIndex5 = 5;
    }

    /**
     * Six entries, positions 0 to 5, one for each attrIndex constant; removing an entry would put
     * attrIndex5 out of range.
     */
    public static final int[] otherAttrs = new int[]{
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587
    };
}
