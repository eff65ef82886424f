package drawables;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconResources {
    private IconResources() {
    }

    public static final int dialogIcon = R.drawable.dialogIcon;
    public static final int emptyStateDark = R.drawable.emptyStateDark;
    public static final int emptyStateLight = R.drawable.emptyStateLight;
    public static final int cancel = R.drawable.cancel;
    public static final int ST_ICON = R.drawable.ST_ICON;
    public static final int modalBackground = R.drawable.modalBackground;
    public static final int ic_not_my_account = R.drawable.ic_not_my_account;
}
