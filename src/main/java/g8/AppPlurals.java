package g8;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class AppPlurals {
    private AppPlurals() {
    }

    public static final int callResetDigits = R.plurals.callResetDigits;
    public static final int callResetCodeHint = R.plurals.callResetCodeHint;
    public static final int codeDigits = R.plurals.codeDigits;
    public static final int notificationsCount = R.plurals.notificationsCount;
}
