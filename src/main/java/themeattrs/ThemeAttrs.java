package themeattrs;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int dismissTextColor = R.attr.dismissTextColor;
    public static final int linkTextColor = R.attr.linkTextColor;
    public static final int linkColorAttr = R.attr.linkColorAttr;
    public static final int textColorAttr = R.attr.textColorAttr;
}
