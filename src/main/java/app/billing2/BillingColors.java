package app.billing2;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class BillingColors {
    private BillingColors() {
    }

    public static final int sbolAccent = R.color.sbolAccent;
    public static final int sbolTextColor = R.color.sbolTextColor;
    public static final int bistroBackground = R.color.bistroBackground;
    public static final int bistroAccent = R.color.bistroAccent;
    public static final int tbankBackground = R.color.tbankBackground;
    public static final int tbankAccent = R.color.tbankAccent;
}
