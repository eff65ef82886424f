package designres;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int attentionBackground = R.attr.attentionBackground;
    public static final int attentionIconTint = R.attr.attentionIconTint;
}
