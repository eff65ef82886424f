package styles;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class StyleAttrs {
    private StyleAttrs() {
    }

    public static final int actionBarSize = R.attr.actionBarSize;
    public static final int checkboxStyle = R.attr.checkboxStyle;
}
