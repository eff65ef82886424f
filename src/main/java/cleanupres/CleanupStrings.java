package cleanupres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CleanupStrings {
    private CleanupStrings() {
    }

    public static final int upload_is_enabled_hint = R.string.upload_is_enabled_hint;
    public static final int cleanup_title = R.string.cleanup_title;
    public static final int snackbar_action = R.string.snackbar_action;
    public static final int SPACE_TO_CLEANUP = R.string.SPACE_TO_CLEANUP;
    public static final int MEMORY_TO_CLEANUP = R.string.MEMORY_TO_CLEANUP;
    public static final int TEXT_SPACE_TO_CLEANUP = R.string.TEXT_SPACE_TO_CLEANUP;
    public static final int TEXT_FREE_SPACE = R.string.TEXT_FREE_SPACE;
}
