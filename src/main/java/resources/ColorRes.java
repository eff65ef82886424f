package resources;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int systemBarColor = R.color.systemBarColor;
    public static final int buttonBackgroundColor = R.color.buttonBackgroundColor;
    public static final int previewBackground = R.color.previewBackground;
}
