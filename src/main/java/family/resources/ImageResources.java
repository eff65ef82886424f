package family.resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ImageResources {
    private ImageResources() {
    }

    public static final int entryPointTooltipImage = R.drawable.entryPointTooltipImage;
    public static final int family_documents_tooltip_image = R.drawable.family_documents_tooltip_image;
    public static final int closeIcon = R.drawable.closeIcon;
    public static final int pictureIcon = R.drawable.pictureIcon;
}
