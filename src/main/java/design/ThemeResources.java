package design;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ThemeResources {
    private ThemeResources() {
    }

    public static final int background = R.drawable.background;
}
