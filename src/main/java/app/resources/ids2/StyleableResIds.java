/*
 * Holds index constants and two attribute-id arrays. Some indices overlap: FIRST_INDEX equals
 * ZERO_INDEX and SECOND_INDEX equals ONE_INDEX. ATTRS_ALL has seven entries, which ZERO_INDEX
 * through SIX_INDEX cover.
 */
package app.resources.ids2;

public final class StyleableResIds {
    public static final int FIRST_INDEX = 0;
    public static final int SECOND_INDEX = 1;
    public static final int ZERO_INDEX = 0;
    public static final int ONE_INDEX = 1;
    public static final int TWO_INDEX = 2;
    public static final int THREE_INDEX = 3;
    public static final int FOUR_INDEX = 4;
    public static final int FIVE_INDEX = 5;
    public static final int SIX_INDEX = 6;

    public static final int[] ATTRS_PRIMARY = {2130969499, 2130970914};

    public static final int[] ATTRS_ALL = {
            16842931,
            2130969519,
            2130969520,
            2130969522,
            2130969571,
            2130969586,
            2130969587
    };

    private StyleableResIds() {
    }
}
