package migrationres;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class MigrationPluralStringIds {
    private MigrationPluralStringIds() {
    }

    public static final int migratedChats = R.plurals.migratedChats;
    public static final int chatsLeft = R.plurals.chatsLeft;
}
