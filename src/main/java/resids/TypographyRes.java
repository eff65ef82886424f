package resids;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class TypographyRes {
    private TypographyRes() {
    }

    public static final int counterFontSmall = R.font.counterFontSmall;
    public static final int counterFontLarge = R.font.counterFontLarge;
    public static final int counterFontMedium = R.font.counterFontMedium;
    public static final int textAppearanceLarge = R.string.textAppearanceLarge;
    public static final int textAppearanceSmall = R.string.textAppearanceSmall;
    public static final int colorNew = R.color.colorNew;
    public static final int colorOld = R.color.colorOld;
    public static final int textStyleNew = R.string.textStyleNew;
    public static final int textStyleOld = R.string.textStyleOld;
    public static final int userStackTextColor = R.color.userStackTextColor;
}
