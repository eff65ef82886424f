package res;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int default_vendor_icon = R.drawable.default_vendor_icon;
    public static final int closeIcon = R.attr.closeIcon;
    public static final int toolbarColors = R.color.toolbarColors;
    public static final int arrowForward = R.drawable.arrowForward;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
}
