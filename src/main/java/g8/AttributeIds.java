/*
 * Static attribute-ID arrays and integer positions for reading styled attributes, plus aliases
 * that re-expose loading-button and tint-text-view styleable entries from the generated R class.
 * The literal arrays each list resource IDs in ascending order, and the int constants are
 * positions that callers pass alongside such an array when reading values. Nothing here holds
 * state beyond class-initialization values.
 */
package g8;

import ru.pelraro.cloud.R;

/**
 * Holds only static constants, so callers read fields directly and never need an instance.
 */
public final class AttributeIds {
    /**
     * Positions are plain ints, and several share a value (indexA0 and indexB are both 4), so a
     * value alone does not tell which array it belongs to; pair each with its array explicitly.
     */
    public final static int indexA = 3;
    public final static int indexA0 = 4;
    public final static int indexB = 4;
    public final static int indexC = 5;
    public final static int indexD = 6;
    public final static int indexE = 7;
    public final static int indexF = 8;
    public final static int indexG = 9;
    public final static int indexH = 10;
    public final static int indexI = 11;
    public final static int indexJ = 12;
    public final static int indexK = 13;
    public final static int indexL = 14;
    public final static int indexM = 15;
    public final static int indexN = 16;
    public final static int indexO = 17;
    public final static int indexP = 18;
    public final static int indexQ = 19;
    public final static int indexR = 20;
    public final static int indexS = 21;
    public final static int indexT = 22;
    public final static int indexU = 23;
    public final static int indexV = 24;
    /**
     * indexX, indexY and indexZ take 0, 1 and 2, below indexA, so this upper-case group spans 0
     * through 24 without gaps.
     */
    public final static int indexX = 0;
    public final static int indexY = 1;
    public final static int indexZ = 2;
    public final static int indexLowerA0 = 3;
    public final static int indexLowerB0 = 4;
    public final static int indexLowerC = 0;
    public final static int indexLowerC0 = 5;
    public final static int indexLowerD = 1;
    public final static int indexLowerD0 = 6;
    public final static int indexLowerE = 2;
    public final static int indexLowerE0 = 7;
    public final static int indexLowerF = 3;
    public final static int indexLowerF0 = 8;
    public final static int indexLowerG = 4;
    /**
     * Lower-case positions restart at 0 in several interleaved runs, so each is meaningful only
     * against the array it was written for.
     */
    public final static int indexLowerH0 = 0;
    public final static int indexLowerI = 0;
    public final static int indexLowerI0 = 1;
    public final static int indexLowerJ = 1;
    public final static int indexLowerJ0 = 2;
    public final static int indexLowerK = 2;
    public final static int indexLowerK0 = 3;
    public final static int indexLowerL = 3;
    public final static int indexLowerL0 = 4;
    public final static int indexLowerM = 4;
    public final static int indexLowerM0 = 5;
    public final static int indexLowerN = 5;
    public final static int indexLowerN0 = 6;
    public final static int indexLowerO = 6;
    /**
     * indexLowerP through indexLowerS use 8 to 11, skipping 7, so the array they read from needs
     * at least 12 entries.
     */
    public final static int indexLowerP = 8;
    public final static int indexLowerP0 = 0;
    public final static int indexLowerQ = 9;
    public final static int indexLowerQ0 = 1;
    public final static int indexLowerR = 10;
    public final static int indexLowerR0 = 2;
    public final static int indexLowerS = 11;
    public final static int indexLowerS0 = 3;
    public final static int indexLowerU = 0;
    public final static int indexLowerU0 = 0;
    public final static int indexLowerV = 1;
    public final static int indexLowerW0 = 0;
    public final static int indexLowerX = 0;
    public final static int indexLowerX0 = 1;
    public final static int indexLowerY = 1;
    public final static int indexLowerY0 = 2;
    public final static int indexLowerZ = 2;
    public final static int indexLowerZ0 = 3;
    /**
     * A one-element array, so the only valid position for it is 0.
     */
    public final static int[] attrIdsLowerA = {
        0x7f04091d
    };
    /**
     * Five entries, so valid positions run 0 to 4.
     */
    public final static int[] attrIdsLowerB = {
        0x7f040a89, 0x7f040a93, 0x7f040ac6, 0x7f040c1d, 0x7f040c1e
    };
    /**
     * Twelve entries, valid positions 0 to 11; the first ID sorts below the rest, which keeps the
     * whole list ascending.
     */
    public final static int[] attrIdsLowerH = {
        0x01010264, 0x7f040a79, 0x7f040a7a, 0x7f040a7b, 0x7f040aac, 0x7f040aad, 0x7f040aae, 0x7f040aaf,
        0x7f040ab0, 0x7f040ace, 0x7f040c2b, 0x7f040dfe
    };
    public final static int[] attrIdsLowerT = {
        0x7f040a7f, 0x7f040ac1
    };
    /**
     * Twenty-five entries, valid positions 0 to 24; adding an ID means keeping the ascending order
     * and shifting every later position.
     */
    public final static int[] attrIdsLowerW = {
        0x01010095, 0x01010098, 0x0101009a, 0x010100af, 0x010100d7, 0x010100d9, 0x01010150, 0x01010153,
        0x01010154, 0x0101015f, 0x01010160, 0x01010220, 0x01010264, 0x010103ac, 0x010103b3, 0x010103b4,
        0x7f040374, 0x7f040ab4, 0x7f040ab5, 0x7f040ab6, 0x7f040ab7, 0x7f040ab8, 0x7f040ab9, 0x7f040aba,
        0x7f040dfe
    };
    /**
     * Nine entries, valid positions 0 to 8.
     */
    public final static int[] attrIdsUpperW = {
        0x7f040a8b, 0x7f040aa4, 0x7f040aa5, 0x7f040aa6, 0x7f040aa7, 0x7f040aa8, 0x7f040aa9, 0x7f040aaa,
        0x7f040aab
    };
    /**
     * Seven consecutive IDs, valid positions 0 to 6.
     */
    public final static int[] attrIdsLowerG0 = {
        0x7f040a96, 0x7f040a97, 0x7f040a98, 0x7f040a99, 0x7f040a9a, 0x7f040a9b, 0x7f040a9c
    };
    /**
     * Four entries, valid positions 0 to 3.
     */
    public final static int[] attrIdsLowerO0 = {
        0x01010098, 0x0101014f, 0x7f040ad4, 0x7f040ad5
    };
    /**
     * Single entry, position 0 only.
     */
    public final static int[] attrIdsLowerT0 = {
        0x7f040abf
    };
    /**
     * Five consecutive IDs, valid positions 0 to 4.
     */
    public final static int[] attrIdsLowerV0 = {
        0x7f040c03, 0x7f040c04, 0x7f040c05, 0x7f040c06, 0x7f040c07
    };

    private AttributeIds() {
        // Utility class; prevent instantiation.
    }

    /**
     * Array assignment shares the R.styleable reference rather than copying it, so any change to
     * an element here is seen through R as well.
     */
    public static final int[] attrsLoadingButton = R.styleable.VkLoadingButton;
    /**
     * These positions come from R, so they stay matched to attrsLoadingButton even when the
     * generated attribute order changes.
     */
    public static final int loadingButtonText = R.styleable.VkLoadingButton_loadingButtonText;
    public static final int loadingButtonTextColor = R.styleable.VkLoadingButton_loadingButtonTextColor;
    public static final int loadingButtonTextAppearance = R.styleable.VkLoadingButton_loadingButtonTextAppearance;
    public static final int loadingButtonDimOnDisabled = R.styleable.VkLoadingButton_loadingButtonDimOnDisabled;
    /**
     * Styleable array whose positions are the tintTextView fields below.
     */
    public static final int[] vkAuthTintTextView = R.styleable.VkAuthTintTextView;
    public static final int tintTextViewTint = R.styleable.VkAuthTintTextView_tintTextViewTint;
    public static final int tintTextViewSideTint = R.styleable.VkAuthTintTextView_tintTextViewSideTint;
    public static final int tintTextViewStartTint = R.styleable.VkAuthTintTextView_tintTextViewStartTint;
    /**
     * The start and end tints each have a separate fallback entry, read as its own attribute.
     */
    public static final int tintTextViewStartTintFallback = R.styleable.VkAuthTintTextView_tintTextViewStartTintFallback;
    public static final int tintTextViewTopTint = R.styleable.VkAuthTintTextView_tintTextViewTopTint;
    public static final int tintTextViewEndTint = R.styleable.VkAuthTintTextView_tintTextViewEndTint;
    public static final int tintTextViewEndTintFallback = R.styleable.VkAuthTintTextView_tintTextViewEndTintFallback;
    public static final int tintTextViewBottomTint = R.styleable.VkAuthTintTextView_tintTextViewBottomTint;
    /**
     * Tint mode is a separate attribute from the colour tints above.
     */
    public static final int tintTextViewTintMode = R.styleable.VkAuthTintTextView_tintTextViewTintMode;
}
