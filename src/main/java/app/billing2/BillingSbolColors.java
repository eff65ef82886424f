package app.billing2;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class BillingSbolColors {
    private BillingSbolColors() {
    }

    public static final int sbolBackground = R.color.sbolBackground;
}
