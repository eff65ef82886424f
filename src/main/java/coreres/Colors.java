package coreres;

import ru.pelraro.cloud.R;

/** Colors of the app, by the names its code uses. */
public final class Colors {
    private Colors() {
    }

    public static final int toolbarTitle = R.color.toolbar_title;
}
