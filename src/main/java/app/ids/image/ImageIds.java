package app.ids.image;

/**
 * Holder for a resource identifier constant.
 */
public final class ImageIds {
    /**
     * Single constant exposed to image-related code.
     */
    public static final int IMAGE_ID = 2131431442;

    /**
     * Private constructor to prevent instantiation.
     * <p>
     * This class should be used as a constants holder.
     */
    private ImageIds() {
        // Prevent instantiation
    }
}
