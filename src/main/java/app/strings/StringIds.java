package app.strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int defaultServiceName = R.string.defaultServiceName;
    public static final int loginFailed = R.string.loginFailed;
    public static final int authError = R.string.authError;
}
