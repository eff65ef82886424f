package attrs;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class StyleAttrs {
    private StyleAttrs() {
    }

    public static final int accentColor = R.attr.accentColor;
    public static final int linkColor = R.attr.linkColor;
    public static final int rippleBackground = R.attr.rippleBackground;
}
