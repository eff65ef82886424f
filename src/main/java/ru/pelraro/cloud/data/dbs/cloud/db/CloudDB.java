package ru.pelraro.cloud.data.dbs.cloud.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import ru.pelraro.cloud.melralor.scanner.analyze.AnalyseProgressStore;
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescriptionDao;
import ru.pelraro.cloud.utils.appevents.persistence.dao.EventDao;

public abstract class CloudDB extends RoomDatabase {
    private static CloudDB instance;

    public static CloudDB getInstance(final Context context) {
        // The application context is used so the singleton keeps no reference to an activity.
        return getDatabase(context.getApplicationContext());
    }

    private static CloudDB getDatabase(Context context) {
        // Double-checked lazy init; the field is not volatile, and the outcome relies on the
        // synchronized read.
        if (instance == null) {
            synchronized (CloudDB.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, CloudDB.class, "cloud_db.db")
                            .addMigrations(MIGRATION_33_34)
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    public abstract AnalyseProgressStore getScanAnalyzeDao();

    public abstract MaintenanceDao getMaintenanceDao();

    public abstract DeepLinkUploadDao getStorageDao();
    //**************************
    //------ Utils module ------
    //**************************

    public abstract EventDao getEventDao();

    public abstract MediaDescriptionDao getUploadsDao();

    public abstract MailAccountDao getMailAccountDao();


    // --------- Upgrade migrations ----------- //

    private static final Migration MIGRATION_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rows that already exist get an empty string, which meets the NOT NULL rule.
            database.execSQL("ALTER TABLE deeplinkname ADD COLUMN owner_email TEXT NOT NULL DEFAULT ''");
        }
    };
}
