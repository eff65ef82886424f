package resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int linkPressedBackground = R.drawable.linkPressedBackground;
    public static final int startColorDefault = R.color.startColorDefault;
    public static final int endColorDefault = R.color.endColorDefault;
    public static final int phoneConfirmationTitle = R.string.phoneConfirmationTitle;
    public static final int phoneConfirmationSubtitle = R.string.phoneConfirmationSubtitle;
    public static final int phoneConfirmationConfirm = R.string.phoneConfirmationConfirm;
    public static final int useAnotherPhone = R.string.useAnotherPhone;
    public static final int errorTitle = R.string.error_title;
    public static final int ok = R.string.ok;
    public static final int passkeyLoadingTitle = R.string.passkeyLoadingTitle;
    public static final int passkeyLoadingSubtitle = R.string.passkeyLoadingSubtitle;
    public static final int passkeyRetryTitle = R.string.passkeyRetryTitle;
    public static final int passkeyMethodsSubtitle = R.string.passkeyMethodsSubtitle;
    public static final int passkeyRetryButton = R.string.passkeyRetryButton;
    public static final int passkeyOtherMethodButton = R.string.passkeyOtherMethodButton;
    public static final int passkeyWithQrAlternativeButton = R.string.passkeyWithQrAlternativeButton;
    public static final int passkeyFallbackSubtitle = R.string.passkeyFallbackSubtitle;
    public static final int passkeyFallbackAlternativeButton = R.string.passkeyFallbackAlternativeButton;
    public static final int statusNormal = R.string.statusNormal;
    public static final int statusFormat = R.string.statusFormat;
    public static final int minLengthError = R.string.minLengthError;
    public static final int passwordRequiredError = R.string.passwordRequiredError;
    public static final int rulesAccent = R.string.rulesAccent;
    public static final int rulesFormat = R.string.rulesFormat;
    public static final int statusInvalid = R.string.statusInvalid;
    public static final int statusError = R.string.statusError;
    public static final int progressHint = R.string.progressHint;
}
