package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class WebViewStringKeys {
    private WebViewStringKeys() {
    }

    public static final int dialogTitle = R.string.dialogTitle;
    public static final int dialogMessage = R.string.dialogMessage;
    public static final int laterButton = R.string.laterButton;
    public static final int updateButton = R.string.updateButton;
    public static final int firstButtonLabel = R.string.firstButtonLabel;
    public static final int secondButtonLabel = R.string.secondButtonLabel;
}
