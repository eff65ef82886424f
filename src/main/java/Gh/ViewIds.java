package Gh;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int recycler = R.id.recycler;
    public static final int retryButton = R.id.retry_button;
    public static final int actionIcon = R.id.action_icon;
    public static final int dismiss = R.id.dismiss;
    public static final int loaderIcon = R.id.loaderIcon;
    public static final int progress = R.id.progress;
    public static final int connectContainer = R.id.connectContainer;
    public static final int splashReplacer = R.id.splashReplacer;
}
