package common;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class CommonViewIds {
    private CommonViewIds() {
    }

    public static final int retryButton = R.id.retry_button;
}
