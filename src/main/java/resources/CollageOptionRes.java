package resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class CollageOptionRes {
    private CollageOptionRes() {
    }

    public static final int filterTitle = R.string.filterTitle;
    public static final int ratioTitle = R.string.ratioTitle;
    public static final int gridTitle = R.string.gridTitle;
    public static final int color = R.color.color;
    public static final int image = R.id.image;
    public static final int gradient = R.id.gradient;
    public static final int roundCorners = R.id.roundCorners;
    public static final int spacing = R.dimen.spacing;
}
