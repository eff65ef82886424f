package app.billing.resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class SubscriptionResIds {
    private SubscriptionResIds() {
    }

    public static final int ANDROID_GUIDE = R.id.ANDROID_GUIDE;
    public static final int IOS_GUIDE = R.id.IOS_GUIDE;
    public static final int WEB_GUIDE = R.id.WEB_GUIDE;
    public static final int MONTH_1_TEXT = R.string.MONTH_1_TEXT;
    public static final int MONTHS_3_TEXT = R.string.MONTHS_3_TEXT;
    public static final int YEAR_1_TEXT = R.string.YEAR_1_TEXT;
    public static final int UNKNOWN_TEXT = R.string.UNKNOWN_TEXT;
}
