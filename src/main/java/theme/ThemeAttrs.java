package theme;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int titleTextAppearance = R.attr.titleTextAppearance;
    public static final int subtitleTextAppearance = R.attr.subtitleTextAppearance;
    public static final int captionTextAppearance = R.attr.captionTextAppearance;
    public static final int linkColorNew = R.attr.linkColorNew;
    public static final int linkColor = R.attr.linkColor;
    public static final int accent_color = R.attr.accent_color;
    public static final int chevron_tint = R.attr.chevron_tint;
    public static final int whiteLabelTitle = R.attr.whiteLabelTitle;
    public static final int whiteLabelSubtitle = R.attr.whiteLabelSubtitle;
    public static final int iconTint = R.attr.iconTint;
    public static final int primaryTextColor = R.attr.primaryTextColor;
    public static final int secondaryTextColor = R.attr.secondaryTextColor;
    public static final int close_icon_tint = R.attr.closeIconTint;
    public static final int background_elevated_secondary = R.attr.background_elevated_secondary;
    public static final int titleTextColor = R.attr.titleTextColor;
}
