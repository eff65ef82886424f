package design;

import ru.pelraro.cloud.R;

/** Style resources of the app's dialogs, by the names its code uses. */
public final class ButtonMetrics {
    private ButtonMetrics() {
    }

    public static final int alertDialogTheme = R.style.AlertDialogTheme;
}
