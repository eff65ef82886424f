/*
 * Holds the single app-wide Room database, file cloud_db.db, and exposes its DAOs. getInstance
 * builds it on the first call from the application context, and later calls return the same
 * object. Upgrades from 33 to 34 and from 34 to 35 run the migrations below. When no migration
 * path exists, Room drops and recreates the tables and their rows are lost.
 */
package ru.pelraro.cloud.data.dbs.cloud.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import ru.pelraro.cloud.melralor.scanner.analyze.AnalyseProgressStore;
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescriptionDao;
import ru.pelraro.cloud.utils.appevents.persistence.dao.EventDao;
import ru.pelraro.cloud.communications.messaging.SearchResultMapper;
import ru.pelraro.cloud.communications.messaging.pushes.PushStorage;

public abstract class CloudDB extends RoomDatabase {
    private static volatile CloudDB instance;

    public static CloudDB getInstance(final Context context) {
        // Passing the application context keeps the singleton from holding on to an activity.
        return getDatabase(context.getApplicationContext());
    }

    private static CloudDB getDatabase(Context context) {
        // Double-checked lazy init; the field is volatile, so the unsynchronized read sees a
        // fully built instance.
        if (instance == null) {
            synchronized (CloudDB.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, CloudDB.class, "cloud_db.db")
                            .addMigrations(MIGRATION_33_34, MIGRATION_34_35)
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    /**
     * Room implements each abstract getter in the subclass it generates for this database.
     */
    public abstract AnalyseProgressStore getScanAnalyzeDao();

    public abstract MaintenanceDao getMaintenanceDao();

    public abstract DeepLinkUploadDao getStorageDao();
    //**************************
    //------ Utils module ------
    //**************************

    public abstract EventDao getEventDao();

    public abstract MediaDescriptionDao getUploadsDao();

    public abstract MailAccountDao getMailAccountDao();

    public abstract SearchResultMapper getMessageDao();

    public abstract PushStorage.PushDao getPushesDao();


    // --------- Upgrade migrations ----------- //

    private static final Migration MIGRATION_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite needs a default to add a NOT NULL column to existing rows; each existing row
            // gets an empty owner_email.
            database.execSQL("ALTER TABLE deeplinkname ADD COLUMN owner_email TEXT NOT NULL DEFAULT ''");
        }
    };

    // Adds the message and stored push tables; existing rows of the other tables stay.
    private static final Migration MIGRATION_34_35 = new Migration(34, 35) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(CREATE_MESSAGES);
            database.execSQL(CREATE_PUSHES);
        }
    };

    /**
     * Room checks the tables after migrating, so this text must match what the entities declare;
     * the key (id, user) lets one message id appear once per user.
     */
    static final String CREATE_MESSAGES = "CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, `wait` INTEGER NOT NULL, `calm` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `shownAt` INTEGER, `text` TEXT NOT NULL, `context` TEXT NOT NULL, `groupName` TEXT NOT NULL, `groupPriority` INTEGER NOT NULL, `user` TEXT NOT NULL, PRIMARY KEY(`id`, `user`))";

    /**
     * IF NOT EXISTS leaves an existing pushes table untouched; AUTOINCREMENT ids are not reused
     * after rows are deleted.
     */
    static final String CREATE_PUSHES = "CREATE TABLE IF NOT EXISTS `pushes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `messageId` TEXT NOT NULL, `receiveTime` INTEGER NOT NULL, `pushJson` TEXT NOT NULL, `user` TEXT NOT NULL)";
}
