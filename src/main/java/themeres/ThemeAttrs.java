package themeres;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int iconTint = R.attr.iconTint;
}
