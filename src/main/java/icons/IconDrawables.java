package icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconDrawables {
    private IconDrawables() {
    }

    public static final int dropdownIcon = R.drawable.dropdownIcon;
    public static final int closeIcon = R.drawable.closeIcon;
    public static final int chevronIcon = R.drawable.chevronIcon;
}
