package authres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class AuthStrings {
    private AuthStrings() {
    }

    public static final int jalsaVelErrorMessage = R.string.jalsaVelErrorMessage;
    public static final int jalsaVelErrorTitle = R.string.jalsaVelErrorTitle;
    public static final int back = R.string.back;
    public static final int close = R.string.close;
    public static final int qrAuthConfirm = R.string.qrAuthConfirm;
    public static final int qrAuthCancel = R.string.qrAuthCancel;
    public static final int qrAuthAttention = R.string.qrAuthAttention;
    public static final int qrAuthTitle = R.string.qrAuthTitle;
}
