package design;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int snackbarIconColor = R.attr.snackbarIconColor;
    public static final int titleTextAppearance = R.attr.titleTextAppearance;
    public static final int titleTextColor = R.attr.titleTextColor;
    public static final int messageTextAppearance = R.attr.messageTextAppearance;
    public static final int messageTextColor = R.attr.messageTextColor;
    public static final int recommendIconColor = R.color.recommendIconColor;
}
