package app.billing2;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class BillingTextColors {
    private BillingTextColors() {
    }

    public static final int bistroTextColor = R.color.bistroTextColor;
    public static final int tbankTextColor = R.color.tbankTextColor;
}
