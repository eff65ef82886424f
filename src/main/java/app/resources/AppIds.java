package app.resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int ARROW_BACK_24 = R.drawable.ARROW_BACK_24;
}
