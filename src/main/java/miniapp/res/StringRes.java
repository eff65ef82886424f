package miniapp.res;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int legalAddressTitle = R.string.legalAddressTitle;
    public static final int innTitle = R.string.innTitle;
}
