package tokens;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int blurBackground = R.color.blurBackground;
    public static final int fillDesignLn0 = R.color.fillDesignLn0;
}
