package res;

import ru.pelraro.cloud.R;

/** Booleans of the app, by the names its code uses. */
public final class BoolRes {
    private BoolRes() {
    }

    public static final int USE_SCHEME_FROM_HOST = R.bool.USE_SCHEME_FROM_HOST;
}
