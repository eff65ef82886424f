package app.ids.common;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ErrorStrings {
    private ErrorStrings() {
    }

    public static final int errorTitle = R.string.error_title;
    public static final int errorMessage = R.string.errorMessage;
    public static final int fullscreenTitle = R.string.fullscreenTitle;
    public static final int fullscreenMessage = R.string.fullscreenMessage;
}
