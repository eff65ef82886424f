/*
 * Collects attribute id arrays and the index constants that give each attribute's position within
 * them, the pairing used when reading styled attributes from a TypedArray obtained with one of
 * these arrays. The letter-named arrays and indexes come first, and the named widget constants
 * further down point at those same arrays, so a named constant and its letter-named counterpart
 * must stay in step. Indexes set in the static block are not compile-time constants, while the
 * widget indexes with literal initializers are and get inlined into callers, so changing those
 * needs callers rebuilt.
 */
package app.res.ids2;

import ru.pelraro.cloud.R;

public final class StyleableConstants {
    private StyleableConstants() {
    }

    public static final int styleableIndexB;
    public static final int styleableIndexD;
    public static final int styleableIndexLowerB;
    public static final int styleableIndexC;
    public static final int styleableIndexLowerD;
    public static final int styleableIndexE;
    public static final int styleableIndexF;
    public static final int styleableIndexH;
    public static final int styleableIndexI;
    public static final int styleableIndexJ;
    public static final int styleableIndexL;
    public static final int styleableIndexM;
    public static final int styleableIndexP;
    public static final int styleableIndexQ;
    public static final int styleableIndexR;
    public static final int styleableIndexS;
    public static final int styleableIndexU;
    public static final int styleableIndexV;
    public static final int styleableIndexW;
    public static final int styleableIndexX;
    public static final int styleableIndexZ;

    static {
        // Several indexes share a value, so an index alone does not identify an attribute; it only
        // has meaning paired with the array it was made for.
        styleableIndexB = 0;
        styleableIndexD = 0;
        styleableIndexLowerB = 0;
        styleableIndexC = 1;
        styleableIndexLowerD = 2;
        styleableIndexE = 3;
        styleableIndexF = 4;
        styleableIndexH = 0;
        styleableIndexI = 2;
        styleableIndexJ = 3;
        styleableIndexL = 0;
        styleableIndexM = 1;
        styleableIndexP = 0;
        styleableIndexQ = 1;
        styleableIndexR = 2;
        styleableIndexS = 3;
        styleableIndexU = 0;
        styleableIndexV = 1;
        styleableIndexW = 2;
        styleableIndexX = 3;
        styleableIndexZ = 0;
    }

    /**
     * Five entries, positions 0 to 4, which the five mailIdButton indexes below read.
     */
    public static final int[] styleableAttrsA = new int[]{
            2130969783,
            2130969784,
            2130969785,
            2130969786,
            2130969787
    };
    /**
     * Four entries; the named indexes below read positions 0, 2 and 3, and position 1 has no named
     * index.
     */
    public static final int[] styleableAttrsG = new int[]{
            2130969795,
            2130969818,
            2130969825,
            2130969826
    };
    /**
     * Three entries, of which only positions 0 and 1 have named indexes below.
     */
    public static final int[] styleableAttrsK = new int[]{
            2130969804,
            2130969805,
            2130969806
    };
    /**
     * A single entry, so 0 is its only valid index.
     */
    public static final int[] styleableAttrsN = new int[]{
            2130969776
    };
    /**
     * Four entries matching the phoneField indexes 0 to 3.
     */
    public static final int[] styleableAttrsO = new int[]{
            2130969797,
            2130969798,
            2130969800,
            2130969801
    };
    /**
     * Four entries matching the pinCode indexes 0 to 3.
     */
    public static final int[] styleableAttrsT = new int[]{
            2130969813,
            2130969814,
            2130969815,
            2130969817
    };
    /**
     * A single entry, read by roundedIconImage at index 0.
     */
    public static final int[] styleableAttrsY = new int[]{
            2130969819
    };
    /**
     * Single-entry arrays with no named constants below; index 0 is the only valid position.
     */
    public static final int[] styleableAttrsUpperA = new int[]{
            2130969823
    };
    public static final int[] styleableAttrsUpperC = new int[]{
            2130969824
    };
    /**
     * Thirty entries, valid positions 0 to 29; none of the named indexes below refer to this
     * array.
     */
    public static final int[] styleableAttrsUpperE = new int[]{
            2130969777,
            2130969778,
            2130969779,
            2130969780,
            2130969781,
            2130969782,
            2130969788,
            2130969789,
            2130969790,
            2130969791,
            2130969792,
            2130969793,
            2130969794,
            2130969796,
            2130969799,
            2130969802,
            2130969803,
            2130969807,
            2130969808,
            2130969809,
            2130969810,
            2130969811,
            2130969812,
            2130969816,
            2130969820,
            2130969821,
            2130969822,
            2130969827,
            2130969828,
            2130969829
    };

    /**
     * The widgets' names for the arrays above: each array is followed by its index constants in
     * the same order, and a widget's indexes follow the alphabetical order of its attribute names.
     */
    public static final int[] mailIdButtonAttrs = styleableAttrsA;
    /**
     * Example: reading a TypedArray obtained with mailIdButtonAttrs at mailIdButtonText (3)
     * returns the attribute whose id is styleableAttrsA[3].
     */
    public static final int mailIdButtonIcon = 0;
    public static final int mailIdButtonIconMargin = 1;
    public static final int mailIdButtonProgressStyle = 2;
    public static final int mailIdButtonText = 3;
    public static final int mailIdButtonTextStyle = 4;

    /**
     * These assignments copy array references, not contents: the named array and styleableAttrsG
     * are one object, so writing an element through either changes both.
     */
    public static final int[] mailIdCalluiViewAttrs = styleableAttrsG;
    public static final int mailIdCalluiViewDigitDistance = 0;
    public static final int mailIdCalluiViewTextColor = 2;
    public static final int mailIdCalluiViewTextSize = 3;

    public static final int[] imageButtonAttrs = styleableAttrsK;
    public static final int imageButtonSize = 0;
    public static final int imageButtonSrc = 1;

    public static final int[] phoneFieldAttrs = styleableAttrsO;
    public static final int phoneFieldPadding = 0;
    public static final int phoneFieldPlaceholderColor = 1;
    public static final int phoneFieldTextColor = 2;
    public static final int phoneFieldTextSize = 3;

    public static final int[] pinCodeAttrs = styleableAttrsT;
    public static final int pinCodeFontFamily = 0;
    public static final int pinCodePlaceholderColor = 1;
    public static final int pinCodeTextColor = 2;
    public static final int pinCodeTextSize = 3;

    /**
     * Same kind of shared-array constant as the others, despite lacking the Attrs suffix.
     */
    public static final int[] roundedIcon = styleableAttrsY;
    public static final int roundedIconImage = 0;

    /** The style attribute AttributeResolver reads (res/values/h-mailid.xml). */
    public static final int[] styleAttrs = R.styleable.MailIdStyleResolver;
    /**
     * Both values come from the generated R class, so they follow the resource definitions instead
     * of being fixed in this file.
     */
    public static final int styleAttrsResId = R.styleable.MailIdStyleResolver_mailIdStyle;
}
