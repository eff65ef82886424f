package app.billing2;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class BillingStrings {
    private BillingStrings() {
    }

    public static final int sbolBistroPayLabel = R.string.sbolBistroPayLabel;
    public static final int tbankPayLabel = R.string.tbankPayLabel;
    public static final int sbolIconRes = R.drawable.sbolIconRes;
    public static final int bistroIconRes = R.drawable.bistroIconRes;
    public static final int tbankIconRes = R.drawable.tbankIconRes;
}
