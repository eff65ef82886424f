package icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int iconSuccess = R.drawable.iconSuccess;
    public static final int iconError = R.drawable.iconError;
    public static final int dropdownArrow = R.drawable.dropdownArrow;
    public static final int ic_favourite_filled = R.drawable.ic_favourite_filled;
    public static final int ic_favourite_outline = R.drawable.ic_favourite_outline;
    public static final int ic_check = R.drawable.ic_check;
    public static final int ic_add = R.drawable.ic_add;
    public static final int ic_chevron = R.drawable.ic_chevron;
}
