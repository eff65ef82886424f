package res;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int selected = R.color.selected;
    public static final int unselected = R.color.unselected;
}
