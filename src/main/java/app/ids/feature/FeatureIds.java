package app.ids.feature;

/**
 * Holder for a resource identifier constant.
 */
public final class FeatureIds {

    /**
     * Single constant; the class exists only to expose it.
     */
    public static final int FEATURE_ID =
            2132017190;

    /**
     * Private constructor to prevent instantiation.
     * <p>
     * This class should be used as a constants holder and must never be instantiated.
     */
    private FeatureIds() {
        // Prevent instantiation
    }
}
