package app.ids.common;

/**
 * Holder for resource identifier constants.
 */
public final class CommonIds {
    /**
     * Consecutive values; keep them unchanged unless the generated resources change too.
     */
    public static final int PRIMARY_ID = 2131429021;

    public static final int SECONDARY_ID = 2131429022;

    public static final int TERTIARY_ID = 2131429023;

    /**
     * Private constructor to prevent instantiation.
     * <p>
     * This class should be used as a constants holder.
     */
    private CommonIds() {
        // Prevent instantiation
    }
}
