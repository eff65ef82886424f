package DatePickerResources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int ic_filter_chip_cancel = R.drawable.ic_filter_chip_cancel;
    public static final int ic_filter_chip_arrow_down = R.drawable.ic_filter_chip_arrow_down;
    public static final int bottom_drawer_background = R.drawable.bottom_drawer_background;
    public static final int logo_background = R.drawable.logo_background;
}
