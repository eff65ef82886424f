package app.generation.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int snackbar_network_error = R.string.snackbar_network_error;
    public static final int snackbar_server_error = R.string.snackbar_server_error;
    public static final int snackbar_timeout_error = R.string.snackbar_timeout_error;
}
