package qd;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int ic_checked_active = R.drawable.ic_checked_active;
    public static final int ic_checked = R.drawable.ic_checked;
}
