package res;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EmptyStateIcons {
    private EmptyStateIcons() {
    }

    public static final int featureFirstIcon = R.drawable.featureFirstIcon;
    public static final int featureSecondIcon = R.drawable.featureSecondIcon;
    public static final int featureThirdIcon = R.drawable.featureThirdIcon;
    public static final int share = R.drawable.share;
    public static final int download = R.drawable.download;
    public static final int move = R.drawable.move;
    public static final int delete = R.drawable.delete;
    public static final int more = R.drawable.more;
    public static final int copy = R.drawable.copy;
}
