package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class ButtonMetrics {
    private ButtonMetrics() {
    }

    public static final int pluralRes = R.plurals.pluralRes;
    public static final int hours = R.plurals.hours;
    public static final int minutes = R.plurals.minutes;
}
