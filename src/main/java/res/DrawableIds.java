package res;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int parentEmailIcon = R.drawable.parentEmailIcon;
    public static final int cellHighlighted = R.drawable.cellHighlighted;
    public static final int cellDefault = R.drawable.cellDefault;
    public static final int progress_drawable = R.drawable.progress_drawable;
}
