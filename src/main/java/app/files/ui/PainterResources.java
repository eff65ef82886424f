package app.files.ui;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class PainterResources {
    private PainterResources() {
    }

    public static final int space_app_folders_16dp = R.drawable.space_app_folders_16dp;
    public static final int space_sync_16dp = R.drawable.space_sync_16dp;
    public static final int space_vfing_16dp = R.drawable.space_vfing_16dp;
}
