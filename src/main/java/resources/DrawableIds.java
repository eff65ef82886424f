package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int headerImage = R.drawable.headerImage;
    public static final int vkProjectLogo = R.drawable.vkProjectLogo;
    public static final int hintBackground = R.drawable.hintBackground;
}
