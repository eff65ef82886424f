package icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconRes {
    private IconRes() {
    }

    public static final int back = R.drawable.back;
    public static final int close = R.drawable.close;
    public static final int select = R.drawable.select;
    public static final int gallery = R.drawable.gallery;
    public static final int video = R.drawable.video;
    public static final int favourite = R.drawable.favourite;
    public static final int control = R.drawable.control;
    public static final int screenshots = R.drawable.screenshots;
    public static final int album = R.drawable.album;
    public static final int refresh = R.drawable.refresh;
    public static final int ic_close = R.drawable.ic_close;
}
