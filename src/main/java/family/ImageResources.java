package family;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ImageResources {
    private ImageResources() {
    }

    public static final int firstItemIcon = R.drawable.firstItemIcon;
    public static final int secondItemIcon = R.drawable.secondItemIcon;
    public static final int thirdItemIcon = R.drawable.thirdItemIcon;
    public static final int fourthItemIcon = R.drawable.fourthItemIcon;
    public static final int fifthItemIcon = R.drawable.fifthItemIcon;
    public static final int sixthItemIcon = R.drawable.sixthItemIcon;
    public static final int header = R.drawable.header;
    public static final int close = R.drawable.close;
}
