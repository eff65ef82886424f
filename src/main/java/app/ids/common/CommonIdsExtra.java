package app.ids.common;

/**
 * Holder for additional resource identifier constants.
 */
public final class CommonIdsExtra {
    /**
     * Two consecutive identifiers kept together in one holder.
     */
    public static final int EXTRA_ID_ONE = 2131625071;

    public static final int EXTRA_ID_TWO = 2131625072;

    /**
     * Private constructor to prevent instantiation.
     * <p>
     * This class is intended strictly as a constants holder.
     */
    private CommonIdsExtra() {
        // Prevent instantiation
    }
}
