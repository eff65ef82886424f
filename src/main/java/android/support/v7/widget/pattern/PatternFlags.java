package android.support.v7.widget.pattern;

/**
 * Bit flags OR'ed onto a cell size in compressed patterns; the low bits hold the size.
 */
public class PatternFlags
{

    public static final int LINE_ENDING = 1024 * 1024 * 16; // last cell in a row
    public static final int LINE_BEGINNING = 1024 * 1024 * 32; // first cell in a row
    public static final int TOP_MARGIN = 1024 * 1024 * 256; // first cell of a month or year pattern
    public static final int GAP_SIZE_AFTER = 0x4000000;
    /**
     * Multiplied by a gap count, so counts up to 255 stay below LINE_ENDING.
     */
    public static final int GAP_SIZE_BEFORE = 0x10000;
    public static final int EXTRA_WIDTH = 0x8000000;
    public static final int ONE_ROW_GAP = 1024 * 1024 * 1024 / 2;
    public static final int TWO_ROWS_GAP = 1024 * 1024 * 1024;
}
