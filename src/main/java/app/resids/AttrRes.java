package app.resids;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrRes {
    private AttrRes() {
    }

    public static final int bottom_sheet_blur_overlay_color = R.attr.bottom_sheet_blur_overlay_color;
    public static final int icon_secondary_themed = R.attr.icon_secondary_themed;
}
