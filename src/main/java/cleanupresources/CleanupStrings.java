package cleanupresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CleanupStrings {
    private CleanupStrings() {
    }

    public static final int enableAutoUpload = R.string.enableAutoUpload;
    public static final int emptyTitle = R.string.emptyTitle;
    public static final int byteEmptyDescription = R.string.byteEmptyDescription;
    public static final int emptyDescription = R.string.emptyDescription;
}
