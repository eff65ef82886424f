package uikit;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int PROMO_BACKGROUND = R.color.PROMO_BACKGROUND;
    public static final int PROMO_TEXT_COLOR = R.color.PROMO_TEXT_COLOR;
}
