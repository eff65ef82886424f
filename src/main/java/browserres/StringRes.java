package browserres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int onboardingFinish = R.string.onboardingFinish;
    public static final int onboardingClose = R.string.onboardingClose;
    public static final int onboardingNext = R.string.onboardingNext;
    public static final int installErrorText = R.string.installErrorText;
    public static final int installErrorTitle = R.string.installErrorTitle;
    public static final int installButtonText = R.string.installButtonText;
    public static final int identityTitleFormat = R.string.identityTitleFormat;
    public static final int confirmTrialButton = R.string.confirmTrialButton;
    public static final int confirmSubscribeButton = R.string.confirmSubscribeButton;
    public static final int subscriptionTitleGame = R.string.subscriptionTitleGame;
    public static final int subscriptionTitleApp = R.string.subscriptionTitleApp;
    public static final int trialPriceFormat = R.string.trialPriceFormat;
    public static final int priceFormat = R.string.priceFormat;
    public static final int balanceFormat = R.string.balanceFormat;
    public static final int paymentSettingsLink = R.string.paymentSettingsLink;
    public static final int trialNextPaymentInfo = R.string.trialNextPaymentInfo;
    public static final int subscriptionPaymentInfo = R.string.subscriptionPaymentInfo;
    public static final int groupTitle = R.string.groupTitle;
    public static final int confirm = R.string.confirm;
    public static final int cancel = R.string.cancel;
    public static final int pickError = R.string.pickError;
}
