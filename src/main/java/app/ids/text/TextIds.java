package app.ids.text;

/**
 * Holder for resource identifier constants.
 */
public final class TextIds {
    /**
     * Three consecutive identifiers, referenced by value at compile time.
     */
    public static final int TITLE_ID = 2131951708;

    public static final int SUBTITLE_ID = 2131951709;

    public static final int CAPTION_ID = 2131951710;

    /**
     * Private constructor to prevent instantiation.
     * <p>
     * This class should be used as a constants holder.
     */
    private TextIds() {
        // Prevent instantiation
    }
}
