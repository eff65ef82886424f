package familyresources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ImageResources {
    private ImageResources() {
    }

    public static final int tooltipImage = R.drawable.tooltipImage;
}
