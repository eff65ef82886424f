package browser;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Texts {
    private Texts() {
    }

    public static final int gameSubscriptionTitle = R.string.gameSubscriptionTitle;
    public static final int appSubscriptionTitle = R.string.appSubscriptionTitle;
    public static final int priceForPeriod = R.string.priceForPeriod;
    public static final int trialDescription = R.string.trialDescription;
    public static final int renewalDescription = R.string.renewalDescription;
    public static final int paymentSettings = R.string.paymentSettings;
    public static final int trialAgreement = R.string.trialAgreement;
    public static final int agreement = R.string.agreement;
    public static final int startTrial = R.string.start_trial;
    public static final int subscribe = R.string.subscribe;
}
