package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ImageResources {
    private ImageResources() {
    }

    public static final int documentsFolder = R.drawable.documentsFolder;
    public static final int tooltipIllustration = R.drawable.tooltipIllustration;
    public static final int closeIcon = R.drawable.closeIcon;
    public static final int illustration = R.drawable.illustration;
}
