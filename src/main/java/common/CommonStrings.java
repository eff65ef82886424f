package common;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CommonStrings {
    private CommonStrings() {
    }

    public static final int retry = R.string.retry;
    public static final int cancel = R.string.cancel;
}
