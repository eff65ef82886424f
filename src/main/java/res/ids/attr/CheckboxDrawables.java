package res.ids.attr;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CheckboxDrawables {
    private CheckboxDrawables() {
    }

    public static final int iconLego = R.drawable.iconLego;
    public static final int iconDefault = R.drawable.iconDefault;
    public static final int doneIcon16 = R.drawable.doneIcon16;
    public static final int errorIcon16 = R.drawable.errorIcon16;
    public static final int doneIcon20To24 = R.drawable.doneIcon20To24;
    public static final int errorIcon20To24 = R.drawable.errorIcon20To24;
    public static final int doneIcon28 = R.drawable.doneIcon28;
    public static final int errorIcon28 = R.drawable.errorIcon28;
    public static final int doneIcon32To36 = R.drawable.doneIcon32To36;
    public static final int errorIcon32To36 = R.drawable.errorIcon32To36;
    public static final int doneIcon48To56 = R.drawable.doneIcon48To56;
    public static final int errorIcon48To56 = R.drawable.errorIcon48To56;
    public static final int square = R.drawable.square;
    public static final int circle = R.drawable.circle;
    public static final int radio = R.drawable.radio;
    public static final int tabIndicatorDefault = R.drawable.tabIndicatorDefault;
    public static final int tabIndicatorSecondary = R.drawable.tabIndicatorSecondary;
    public static final int tabIndicatorAccent = R.drawable.tabIndicatorAccent;
    public static final int divider = R.drawable.divider;
    public static final int segmentForegroundLego = R.drawable.segmentForegroundLego;
    public static final int segmentForeground = R.drawable.segmentForeground;
    public static final int bgActiveNeutralPrimary = R.drawable.bgActiveNeutralPrimary;
    public static final int bgActiveNeutralSecondary = R.drawable.bgActiveNeutralSecondary;
    public static final int bgActiveOutline = R.drawable.bgActiveOutline;
    public static final int bgActiveAccent = R.drawable.bgActiveAccent;
    public static final int bgPrimary = R.drawable.bgPrimary;
    public static final int bgSecondary = R.drawable.bgSecondary;
    public static final int bgOutline = R.drawable.bgOutline;
    public static final int bgTertiary = R.drawable.bgTertiary;
    public static final int radioFallback = R.drawable.radioFallback;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int picturePlaceholder = R.drawable.picturePlaceholder;
}
