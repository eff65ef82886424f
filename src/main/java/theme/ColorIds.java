package theme;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int customTabColor = R.color.customTabColor;
}
