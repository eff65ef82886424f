package attrs;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ColorAttrs {
    private ColorAttrs() {
    }

    public static final int pictureOverlayDefault = R.attr.pictureOverlayDefault;
    public static final int pictureOverlayDark = R.attr.pictureOverlayDark;
    public static final int pictureOverlayLight = R.attr.pictureOverlayLight;
    public static final int pictureOverlayIconLego = R.attr.pictureOverlayIconLego;
    public static final int pictureOverlayIconDark = R.attr.pictureOverlayIconDark;
    public static final int pictureOverlayIconLight = R.attr.pictureOverlayIconLight;
}
