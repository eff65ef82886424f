package res;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class StyleAttrs {
    private StyleAttrs() {
    }

    public static final int editTextStyle = R.attr.editTextStyle;
}
