package migrationres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class MigrationStringIds {
    private MigrationStringIds() {
    }

    public static final int stopMigration = R.string.stopMigration;
    public static final int finishedTitle = R.string.finishedTitle;
    public static final int finishedSubtitle = R.string.finishedSubtitle;
}
