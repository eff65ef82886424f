package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class RecapIcons {
    private RecapIcons() {
    }

    public static final int listBackground = R.drawable.listBackground;
    public static final int cover = R.drawable.cover;
    public static final int titleIcon = R.drawable.titleIcon;
}
