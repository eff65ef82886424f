package style;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class CtaDialogStyles {
    private CtaDialogStyles() {
    }

    public static final int dialogTheme = R.style.dialogTheme;
}
