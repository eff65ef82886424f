package authres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int authMethodUnavailable = R.string.authMethodUnavailable;
    public static final int loginUnavailable = R.string.loginUnavailable;
    public static final int invalidEmail = R.string.invalidEmail;
    public static final int commonError = R.string.commonError;
    public static final int emailWaitInfo = R.string.emailWaitInfo;
    public static final int vk_auth_phone_subtitle_phone = R.string.vk_auth_phone_subtitle_phone;
    public static final int vk_auth_password_subtitle_login = R.string.vk_auth_password_subtitle_login;
    public static final int vk_auth_password_subtitle_text = R.string.vk_auth_password_subtitle_text;
    public static final int existingProfileErrorLego = R.string.existingProfileErrorLego;
    public static final int existingProfileError = R.string.existingProfileError;
}
