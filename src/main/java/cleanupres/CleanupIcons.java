package cleanupres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CleanupIcons {
    private CleanupIcons() {
    }

    public static final int ic_back = R.drawable.ic_back;
    public static final int ICON_CIRCLE = R.drawable.ICON_CIRCLE;
}
