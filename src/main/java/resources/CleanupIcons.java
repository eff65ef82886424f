package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CleanupIcons {
    private CleanupIcons() {
    }

    public static final int autoUpload = R.drawable.autoUpload;
    public static final int action = R.drawable.action;
    public static final int ic_checkbox_selected = R.drawable.ic_checkbox_selected;
    public static final int ic_checkbox_not_selected = R.drawable.ic_checkbox_not_selected;
    public static final int ic_video = R.drawable.ic_video;
}
