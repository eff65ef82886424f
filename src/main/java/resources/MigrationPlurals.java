package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class MigrationPlurals {
    private MigrationPlurals() {
    }

    public static final int migratedChats = R.plurals.migratedChats;
    public static final int leftChats = R.plurals.leftChats;
}
