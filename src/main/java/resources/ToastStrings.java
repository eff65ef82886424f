package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ToastStrings {
    private ToastStrings() {
    }

    public static final int message = R.string.message;
}
