package lego;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class LegoAttrs {
    private LegoAttrs() {
    }

    public static final int lego_text_secondary = R.attr.lego_text_secondary;
    public static final int lego_text_primary = R.attr.lego_text_primary;
    public static final int lego_icon_secondary = R.attr.lego_icon_secondary;
    public static final int lego_icon_accent = R.attr.lego_icon_accent;
    public static final int lego_transparent = R.attr.lego_transparent;
    public static final int lego_typography_headline_1_accent = R.attr.lego_typography_headline_1_accent;
    public static final int lego_functional_normal = R.attr.lego_functional_normal;
}
