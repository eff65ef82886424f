package icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconIds {
    private IconIds() {
    }

    public static final int searchIcon = R.drawable.searchIcon;
    public static final int favourite = R.drawable.favourite;
}
