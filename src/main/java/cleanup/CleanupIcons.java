package cleanup;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CleanupIcons {
    private CleanupIcons() {
    }

    public static final int actionIcon = R.drawable.actionIcon;
    public static final int permissionImage = R.drawable.permissionImage;
}
