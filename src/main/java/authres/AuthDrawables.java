package authres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class AuthDrawables {
    private AuthDrawables() {
    }

    public static final int qrAuthBackground = R.drawable.qrAuthBackground;
}
