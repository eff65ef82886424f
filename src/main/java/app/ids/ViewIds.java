package app.ids;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int icon_container = R.id.icon_container;
    public static final int banner_info_icon = R.id.banner_info_icon;
}
