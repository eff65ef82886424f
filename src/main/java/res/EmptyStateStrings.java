package res;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class EmptyStateStrings {
    private EmptyStateStrings() {
    }

    public static final int featureThirdDescription = R.string.featureThirdDescription;
    public static final int featureFirstTitle = R.string.featureFirstTitle;
    public static final int featureFirstDescription = R.string.featureFirstDescription;
    public static final int featureSecondTitle = R.string.featureSecondTitle;
    public static final int featureSecondDescription = R.string.featureSecondDescription;
    public static final int featureThirdTitle = R.string.featureThirdTitle;
    public static final int share = R.string.share;
    public static final int download = R.string.download;
    public static final int move = R.string.move;
    public static final int delete = R.string.delete;
    public static final int more = R.string.more;
    public static final int copy = R.string.copy;
}
