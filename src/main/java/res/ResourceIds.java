package res;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int verificationTitleSignUp = R.string.verificationTitleSignUp;
    public static final int verificationTitle = R.string.verificationTitle;
    public static final int maxMessengerName = R.string.maxMessengerName;
    public static final int maxCodeSubtitle = R.string.maxCodeSubtitle;
    public static final int maxCodeTitleOpenMax = R.string.maxCodeTitleOpenMax;
    public static final int maxCodeTitle = R.string.maxCodeTitle;
    public static final int maxCodeHint = R.string.maxCodeHint;
    public static final int appWaitSubtitle = R.string.appWaitSubtitle;
    public static final int callInTitle = R.string.callInTitle;
    public static final int callInSubtitle = R.string.callInSubtitle;
    public static final int callResetSubtitle = R.string.callResetSubtitle;
    public static final int callResetWithPhoneSubtitle = R.string.callResetWithPhoneSubtitle;
    public static final int checkAccessSubtitle = R.string.checkAccessSubtitle;
    public static final int emailSubtitle = R.string.emailSubtitle;
    public static final int pushSubtitle = R.string.pushSubtitle;
    public static final int pushSubtitleWithDevice = R.string.pushSubtitleWithDevice;
    public static final int smsSubtitle = R.string.smsSubtitle;
    public static final int voiceCallSubtitle = R.string.voiceCallSubtitle;
    public static final int codeHint = R.string.codeHint;
    public static final int callResetPreviewTitle = R.string.callResetPreviewTitle;
    public static final int callResetPreviewSubtitle = R.string.callResetPreviewSubtitle;
    public static final int appCodeHint = R.string.appCodeHint;
    public static final int pushCodeHint = R.string.pushCodeHint;
    public static final int emailCodeHint = R.string.emailCodeHint;
    public static final int messengerPushTitleSkipSms = R.string.messengerPushTitleSkipSms;
    public static final int messengerPushTitle = R.string.messengerPushTitle;
    public static final int messengerPushSubtitleSkipSms = R.string.messengerPushSubtitleSkipSms;
    public static final int messengerPushSubtitle = R.string.messengerPushSubtitle;
    public static final int messengerPushHint = R.string.messengerPushHint;
    public static final int messengerLoadingTitle = R.string.messengerLoadingTitle;
    public static final int messengerLoadingSubtitle = R.string.messengerLoadingSubtitle;
    public static final int loadingBackground = R.drawable.loadingBackground;
    public static final int maxOtpCodeSent = R.string.maxOtpCodeSent;
    public static final int appGeneratorTitle = R.string.appGeneratorTitle;
    public static final int callResetTitle = R.string.callResetTitle;
    public static final int emailTitle = R.id.emailTitle;
    public static final int pushTitle = R.string.pushTitle;
    public static final int officialMessengerTitle = R.string.officialMessengerTitle;
    public static final int reserveTitle = R.string.reserveTitle;
    public static final int smsTitle = R.string.smsTitle;
    public static final int maxOtpCodeTitleWithButton = R.string.maxOtpCodeTitleWithButton;
    public static final int maxOtpCodeTitle = R.string.maxOtpCodeTitle;
    public static final int appGeneratorSubtitle = R.string.appGeneratorSubtitle;
    public static final int officialMessengerSubtitle = R.string.officialMessengerSubtitle;
    public static final int reserveSubtitle = R.string.reserveSubtitle;
    public static final int callPhoneError = R.string.callPhoneError;
    public static final int permissionsPositiveButton = R.string.permissionsPositiveButton;
    public static final int permissionsNegativeButton = R.string.permissionsNegativeButton;
    public static final int loginSubtitle = R.string.loginSubtitle;
    public static final int loginTypePhone = R.string.loginTypePhone;
    public static final int loginTypeLogin = R.string.loginTypeLogin;
    public static final int passwordRecovery = R.string.passwordRecovery;
}
