package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class PaywallStrings {
    private PaywallStrings() {
    }

    public static final int titleText = R.string.titleText;
    public static final int subtitleFormat = R.string.subtitleFormat;
    public static final int footnoteFormat = R.string.footnoteFormat;
    public static final int trialButtonText = R.string.trialButtonText;
    public static final int buyButtonText = R.string.buyButtonText;
}
