package media.store;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class Plurals {
    private Plurals() {
    }

    public static final int packages_selected = R.plurals.packages_selected;
}
