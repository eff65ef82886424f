package drawables;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int defaultIcon = R.drawable.defaultIcon;
}
