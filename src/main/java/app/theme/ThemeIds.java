package app.theme;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ThemeIds {
    private ThemeIds() {
    }

    public static final int fastLoginLabel = R.string.fastLoginLabel;
    public static final int fastLoginLabelWithName = R.string.fastLoginLabelWithName;
}
