package themeres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class DialogxStrings {
    private DialogxStrings() {
    }

    public static final int renameTitle = R.string.renameTitle;
    public static final int renameInputLabel = R.string.renameInputLabel;
    public static final int renameConfirm = R.string.renameConfirm;
    public static final int renameErrorTitle = R.string.renameErrorTitle;
    public static final int retry = R.string.retry;
    public static final int dismiss = R.string.dismiss;
    public static final int renameHintSpaces = R.string.renameHintSpaces;
    public static final int renameHintForbiddenChars = R.string.renameHintForbiddenChars;
}
