package colors;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int navigation_bar = R.color.navigation_bar;
    public static final int white = R.attr.white;
}
