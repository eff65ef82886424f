package browser;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class Plurals {
    private Plurals() {
    }

    public static final int price = R.plurals.price;
    public static final int period = R.plurals.period;
    public static final int trial = R.plurals.trial;
}
