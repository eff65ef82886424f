package app.res.ids2;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int requestIdLabel = R.string.requestIdLabel;
    public static final int errorLabel = R.string.errorLabel;
    public static final int recaptcha_site_key = R.string.recaptcha_site_key;
    public static final int twoFaEmailTitle = R.string.twoFaEmailTitle;
    public static final int twoFaEmailMessage = R.string.twoFaEmailMessage;
    public static final int twoFaEmailNegative = R.id.twoFaEmailNegative;
    public static final int twoFaEmailPositive = R.id.twoFaEmailPositive;
    public static final int title1 = R.string.title1;
    public static final int message1 = R.string.message1;
    public static final int title2 = R.string.title2;
    public static final int message2 = R.string.message2;
    public static final int title3 = R.string.title3;
    public static final int message3 = R.string.message3;
    public static final int linkContent = R.string.linkContent;
    public static final int linkTag = R.string.linkTag;
    public static final int vkText = R.string.vkText;
    public static final int okText = R.string.okText;
    public static final int deliveryText = R.string.deliveryText;
    public static final int callText = R.string.callText;
    public static final int smsText = R.string.smsText;
    public static final int basicTitle = R.string.basicTitle;
    public static final int basicText = R.string.basicText;
    public static final int basicLinkTitle = R.string.basicLinkTitle;
    public static final int basicLinkText = R.string.basicLinkText;
    public static final int timerFormat = R.string.timerFormat;
    public static final int resendText = R.string.resendText;
    public static final int firstItemTitle = R.string.firstItemTitle;
    public static final int firstItemText = R.string.firstItemText;
    public static final int secondItemTitle = R.string.secondItemTitle;
    public static final int secondItemText = R.string.secondItemText;
    public static final int licenseTitle = R.string.licenseTitle;
    public static final int licenseText = R.string.licenseText;
    public static final int errorTitle = R.string.error_title;
    public static final int genericErrorHeader = R.string.genericErrorHeader;
    public static final int genericErrorText = R.string.genericErrorText;
    public static final int oauthErrorHeader = R.string.oauthErrorHeader;
    public static final int rateLimitHeader = R.string.rateLimitHeader;
    public static final int rateLimitText = R.string.rateLimitText;
    public static final int staleTokenHeader = R.string.staleTokenHeader;
    public static final int staleTokenText = R.string.staleTokenText;
    public static final int unsupportedAuthTypeHeader = R.string.unsupportedAuthTypeHeader;
    public static final int extendedFirstTitle = R.string.extendedFirstTitle;
    public static final int extendedFirstText = R.string.extendedFirstText;
    public static final int extendedSecondTitle = R.string.extendedSecondTitle;
    public static final int extendedSecondText = R.string.extendedSecondText;
    public static final int extendedThirdTitle = R.string.extendedThirdTitle;
    public static final int extendedThirdText = R.string.extendedThirdText;
    public static final int extendedLinkTitle = R.string.extendedLinkTitle;
    public static final int extendedLinkText = R.string.extendedLinkText;
    public static final int noNetworkError = R.string.no_network_error;
    public static final int footerVkText = R.string.footerVkText;
    public static final int footerDefaultText = R.string.footerDefaultText;
    public static final int recoveryTitle = R.string.recoveryTitle;
    public static final int completedTitle = R.string.completedTitle;
    public static final int licenseLink = R.string.licenseLink;
    public static final int confirmationOperationError = R.string.confirmationOperationError;
    public static final int addFilesEventError = R.string.addFilesEventError;
    public static final int passwordForEmail = R.string.passwordForEmail;
    public static final int openLinkError = R.string.openLinkError;
    public static final int passwordErrorText = R.string.passwordErrorText;
    public static final int actionCheckEmailCode = R.id.actionCheckEmailCode;
    public static final int actionEmailAuth = R.id.actionEmailAuth;
    public static final int actionWrongEmail = R.id.actionWrongEmail;
    public static final int authStartDestination = R.id.authStartDestination;
    public static final int actionRestartAuth = R.id.actionRestartAuth;
    public static final int emailCodeEnterButton = R.string.emailCodeEnterButton;
    public static final int emailCodeHeader = R.string.emailCodeHeader;
    public static final int cancelTitle = R.string.cancelTitle;
    public static final int createTitle = R.string.createTitle;
    public static final int wrong_phone_number = R.string.wrong_phone_number;
    public static final int blockedPhonePattern = R.string.blockedPhonePattern;
}
