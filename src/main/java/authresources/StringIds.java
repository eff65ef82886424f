package authresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int start_using_apps = R.string.start_using_apps;
    public static final int conscious_registration_title = R.string.conscious_registration_title;
    public static final int conscious_registration_subtitle = R.string.conscious_registration_subtitle;
    public static final int signUpTitle = R.string.signUpTitle;
    public static final int signUpExistingTitle = R.string.signUpExistingTitle;
    public static final int signUpSubtitle = R.string.signUpSubtitle;
    public static final int signUpExistingSubtitle = R.string.signUpExistingSubtitle;
    public static final int invalidPhoneError = R.string.invalidPhoneError;
    public static final int continueText = R.string.continueText;
    public static final int termsBaseText = R.string.termsBaseText;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int ok = R.string.ok;
    public static final int navigationDescription = R.string.navigationDescription;
}
