package app.billing.resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class SubscriptionIconRes {
    private SubscriptionIconRes() {
    }

    public static final int ANDROID = R.drawable.ANDROID;
    public static final int IOS = R.drawable.IOS;
    public static final int WEB = R.drawable.WEB;
}
