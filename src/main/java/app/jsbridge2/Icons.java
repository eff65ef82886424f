package app.jsbridge2;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Icons {
    private Icons() {
    }

    public static final int sbolPay = R.drawable.sbolPay;
}
