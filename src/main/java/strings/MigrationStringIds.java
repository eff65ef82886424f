package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class MigrationStringIds {
    private MigrationStringIds() {
    }

    public static final int status_error = R.string.status_error;
    public static final int errors_text = R.string.errors_text;
    public static final int startAgain = R.string.startAgain;
    public static final int GO_BACK_TO_A_BACKUP = R.string.GO_BACK_TO_A_BACKUP;
    public static final int inProgress = R.string.in_progress;
    public static final int authorization_error_text = R.string.authorization_error_text;
    public static final int secondary_button = R.string.secondary_button;
    public static final int MIGRATION_IN_PROGRESS_THAT_DONT_CONCERN_YOU = R.string.MIGRATION_IN_PROGRESS_THAT_DONT_CONCERN_YOU;
}
