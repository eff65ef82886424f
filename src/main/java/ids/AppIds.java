package ids;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int parentItemIcon = R.drawable.parentItemIcon;
    public static final int iconPainter = R.drawable.iconPainter;
    public static final int icon = R.drawable.icon;
    public static final int toolbarIcon = R.drawable.toolbarIcon;
    public static final int CLOUD_ALIAS = R.string.CLOUD_ALIAS;
    public static final int MAIL_ALIAS = R.string.MAIL_ALIAS;
}
