package colors;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ColorAttrs {
    private ColorAttrs() {
    }

    public static final int textPrimary = R.attr.textPrimary;
    public static final int accentPrimary = R.attr.accentPrimary;
}
