package theme;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int blockedIconColor = R.drawable.blockedIconColor;
    public static final int errorIconColor = R.drawable.errorIconColor;
    public static final int placeholderIconColor = R.attr.placeholderIconColor;
    public static final int titleTextAppearance = R.attr.titleTextAppearance;
    public static final int subtitleTextAppearance = R.attr.subtitleTextAppearance;
    public static final int iconColor = R.color.iconColor;
}
