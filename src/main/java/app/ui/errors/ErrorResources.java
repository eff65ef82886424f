package app.ui.errors;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ErrorResources {
    private ErrorResources() {
    }

    public static final int errorButtonText = R.string.errorButtonText;
    public static final int loadingLabel = R.string.loadingLabel;
}
