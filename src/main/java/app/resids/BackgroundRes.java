package app.resids;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class BackgroundRes {
    private BackgroundRes() {
    }

    public static final int rounded = R.drawable.rounded;
    public static final int icon = R.drawable.icon;
    public static final int roundedInset = R.drawable.roundedInset;
    public static final int roundedBottomInset = R.drawable.roundedBottomInset;
    public static final int tintedIcon = R.drawable.tintedIcon;
    public static final int sheetBackground = R.drawable.sheetBackground;
    public static final int focusableBackground = R.drawable.focusableBackground;
    public static final int clickableBackground = R.drawable.clickableBackground;
}
