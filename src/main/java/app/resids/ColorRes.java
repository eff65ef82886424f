package app.resids;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int textBlue = R.color.textBlue;
    public static final int textTertiary = R.color.textTertiary;
    public static final int accent = R.color.accent;
    public static final int textLink = R.color.textLink;
    public static final int separatorCommon = R.color.separatorCommon;
    public static final int textDestructive = R.color.textDestructive;
    public static final int backgroundSecondary = R.color.backgroundSecondary;
    public static final int textSeparatorPrimary = R.color.textSeparatorPrimary;
    public static final int navigationBarBackground = R.color.navigationBarBackground;
    public static final int switchFill = R.color.switchFill;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorSecondary = R.color.colorSecondary;
    public static final int tooltip_title_color = R.attr.tooltip_title_color;
    public static final int tooltip_text_color = R.attr.tooltip_text_color;
    public static final int subtitleText = R.color.subtitleText;
    public static final int spotShadow = R.color.spotShadow;
}
