package attributes;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int VKTypography_L1_Blue = R.attr.VKTypography_L1_Blue;
    public static final int cascade_color_text_primary = R.attr.cascade_color_text_primary;
    public static final int VKTypography_K1_Regular = R.attr.VKTypography_K1_Regular;
    public static final int cascade_color_text_600 = R.attr.cascade_color_text_600;
    public static final int cascade_color_white_0 = R.attr.cascade_color_white_0;
    public static final int cascade_colorscheme_white_a_10 = R.attr.cascade_colorscheme_white_a_10;
    public static final int cascade_color_white_30 = R.attr.cascade_color_white_30;
}
