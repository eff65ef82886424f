package icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CleanupIcons {
    private CleanupIcons() {
    }

    public static final int FocusArrowUp = R.drawable.FocusArrowUp;
    public static final int FocusArrowDown = R.drawable.FocusArrowDown;
    public static final int FocusArrowTab = R.drawable.FocusArrowTab;
    public static final int sort = R.drawable.sort;
    public static final int cleanupIcon = R.drawable.cleanupIcon;
}
