package res;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int MAN_BUTTON = R.drawable.MAN_BUTTON;
    public static final int WOMAN_BUTTON = R.drawable.WOMAN_BUTTON;
}
