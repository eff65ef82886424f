package uikitres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int bottom_sheet_background = R.drawable.bottom_sheet_background;
}
