package app.generation.ui;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class PluralRes {
    private PluralRes() {
    }

    public static final int snackbar_quantity_error = R.plurals.snackbar_quantity_error;
}
