package uikit;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int sheet_background = R.attr.sheet_background;
    public static final int titleTextAppearance = R.attr.titleTextAppearance;
    public static final int subtitleTextAppearance = R.attr.subtitleTextAppearance;
    public static final int errorTextAppearance = R.attr.errorTextAppearance;
    public static final int accentNormalColor = R.attr.accentNormalColor;
    public static final int accentPositiveColor = R.attr.accentPositiveColor;
    public static final int accentErrorColor = R.attr.accentErrorColor;
    public static final int snackbarIconColor = R.attr.snackbarIconColor;
    public static final int hintColor = R.attr.hintColor;
}
