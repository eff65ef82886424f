package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class Plurals {
    private Plurals() {
    }

    public static final int shareSelected = R.plurals.shareSelected;
}
