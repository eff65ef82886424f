package DatePickerResources;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int bottom_drawer_handle = R.color.bottom_drawer_handle;
    public static final int bottom_drawer_background = R.color.bottom_drawer_background;
}
