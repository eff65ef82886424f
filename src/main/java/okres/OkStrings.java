package okres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class OkStrings {
    private OkStrings() {
    }

    public static final int okAppId = R.string.okAppId;
    public static final int okClientSecret = R.string.okClientSecret;
}
