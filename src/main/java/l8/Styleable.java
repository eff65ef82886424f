package l8;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] compassView = R.styleable.CompassView;
    public static final int compassViewAllowNightMode = R.styleable.CompassView_allowNightMode;
}
