package searchresources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ThemeResources {
    private ThemeResources() {
    }

    public static final int selectedBackground = R.drawable.selectedBackground;
    public static final int fileBackgroundColor = R.color.fileBackgroundColor;
}
