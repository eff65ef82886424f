package ids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int loaderTitle = R.string.loaderTitle;
}
