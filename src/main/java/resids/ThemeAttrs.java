package resids;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int badgeBackgroundLego = R.attr.badgeBackgroundLego;
    public static final int badgeBackground = R.attr.badgeBackground;
    public static final int headerTextAppearanceLego = R.attr.headerTextAppearanceLego;
    public static final int headerTextAppearanceSmall = R.attr.headerTextAppearanceSmall;
    public static final int headerTextAppearanceLarge = R.attr.headerTextAppearanceLarge;
    public static final int colorPrimaryText = R.attr.colorPrimaryText;
    public static final int colorHeaderText = R.attr.colorHeaderText;
    public static final int subtitleTextAppearanceSmallLego = R.attr.subtitleTextAppearanceSmallLego;
    public static final int subtitleTextAppearanceLego = R.attr.subtitleTextAppearanceLego;
    public static final int subtitleTextAppearanceSmall = R.attr.subtitleTextAppearanceSmall;
    public static final int subtitleTextAppearanceMedium = R.attr.subtitleTextAppearanceMedium;
    public static final int subtitleTextAppearanceLarge = R.attr.subtitleTextAppearanceLarge;
    public static final int subtitleTextAppearanceExtraLarge = R.attr.subtitleTextAppearanceExtraLarge;
    public static final int colorNeutralText = R.attr.colorNeutralText;
}
