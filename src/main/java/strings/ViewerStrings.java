package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ViewerStrings {
    private ViewerStrings() {
    }

    public static final int retryDialogTitle = R.string.retryDialogTitle;
    public static final int retryDialogMessage = R.string.retryDialogMessage;
    public static final int retryDialogAccept = R.string.retryDialogAccept;
    public static final int retryDialogDecline = R.string.retryDialogDecline;
    public static final int addToCloudText = R.string.addToCloudText;
}
