package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ShowDialog {
    private ShowDialog() {
    }

    public static final int clearCacheTitle = R.string.clearCacheTitle;
    public static final int clearCacheDesc = R.string.clearCacheDesc;
}
