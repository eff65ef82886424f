package silentsheet;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class SilentSheetAttrs {
    private SilentSheetAttrs() {
    }

    public static final int sheetTheme = R.attr.sheetTheme;
}
