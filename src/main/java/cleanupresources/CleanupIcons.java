package cleanupresources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CleanupIcons {
    private CleanupIcons() {
    }

    public static final int autoUpload = R.drawable.autoUpload;
    public static final int emptyScreen = R.drawable.emptyScreen;
}
