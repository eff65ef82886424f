package resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ViewerStrings {
    private ViewerStrings() {
    }

    public static final int close = R.string.close;
    public static final int rollbackButton = R.string.rollbackButton;
    public static final int compareButton = R.string.compareButton;
    public static final int saveButton = R.string.saveButton;
    public static final int toolbarIcon = R.drawable.toolbarIcon;
    public static final int retry = R.string.retry;
    public static final int back = R.drawable.back;
}
