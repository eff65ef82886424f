package app.icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class FilledIcons {
    private FilledIcons() {
    }

    public static final int Star41 = R.drawable.Star41;
}
