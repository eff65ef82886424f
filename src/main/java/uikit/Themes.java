package uikit;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class Themes {
    private Themes() {
    }

    public static final int bottomSheetDialog = R.style.bottomSheetDialog;
}
