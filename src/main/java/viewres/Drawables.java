package viewres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int bg_selection_circle = R.drawable.bg_selection_circle;
    public static final int ic_lego_checked_16 = R.drawable.ic_lego_checked_16;
}
