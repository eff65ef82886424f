package app.icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconResources {
    private IconResources() {
    }

    public static final int legalInfoIcon = R.drawable.legalInfoIcon;
    public static final int notAvailableIcon = R.drawable.notAvailableIcon;
    public static final int unknownIcon = R.drawable.unknownIcon;
    public static final int blockedIcon = R.drawable.blockedIcon;
    public static final int bannerIconPlaceholder = R.drawable.bannerIconPlaceholder;
    public static final int infoIcon = R.drawable.infoIcon;
}
