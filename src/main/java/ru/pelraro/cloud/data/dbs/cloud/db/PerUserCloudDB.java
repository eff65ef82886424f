/*
 * Keeps one Room database per signed-in user, named from the user's email, and hands out the DAOs
 * for downloads, uploads, uploaded files, items and cloud payloads. getInstance reads the email
 * and the authorization flag from Preferences on every call. It builds the database on first use,
 * closes and replaces it when the email changes, and closes and forgets it before throwing
 * UnsupportedOperationException when no user is signed in. getInstanceOrNull turns that exception
 * into a reported warning and a null result, and deleteUserDatabase removes the current user's
 * file.
 */
package ru.pelraro.cloud.data.dbs.cloud.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import ru.pelraro.cloud.downloadadapter.payload.CloudPayloadDao;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.reporting.packets.ReportSeverity;
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadingDao;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadingDao;
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao;
import ru.pelraro.cloud.utils.Preferences;

public abstract class PerUserCloudDB extends RoomDatabase {

    //**************************
    //------ Downloads module ------
    //**************************

    public abstract DownloadingDao getDownloadingDao();

    //**************************
    //------ Uploads module ------
    //**************************

    public abstract UploadingDao getUploadingDao();

    public abstract ItemDao getItemDao();

    public abstract UploadedFileDao getUploadedFilesDao();

    // ------------------------------------

    public abstract CloudPayloadDao getCloudPayloadDao();

    /**
     * Both static fields are read and written only while the PerUserCloudDB.class lock is held.
     */
    private static PerUserCloudDB instance;
    private static String currentUserEmail;

    /**
     * Room chains these migrations by their start and end versions; none starts at 8 or below 7,
     * so a database at such a version that needs upgrading is recreated empty by the destructive
     * fallback.
     */
    private static Migration[] getMigrations() {
        return new Migration[]{
                MIGRATION_7_8,
                MIGRATION_9_10,
                MIGRATION_10_11,
                MIGRATION_11_12,
                MIGRATION_12_13,
        };
    }

    private static String getDatabaseName(String email) {
        // The email goes into the file name unchanged: email e gives cloud_db_e, so each account
        // has a separate file.
        return "cloud_db_" + email;
    }

    public static void deleteUserDatabase(Context context) {
        synchronized (PerUserCloudDB.class) {
            // If no database has been opened yet, currentUserEmail is null and the name becomes
            // cloud_db_null.
            context.deleteDatabase(getDatabaseName(currentUserEmail));
            // Clearing both fields makes the next getInstance build a database for whoever is
            // signed in at that point.
            instance = null;
            currentUserEmail = null;
        }
    }

    public static synchronized PerUserCloudDB getInstance(final Context context) {
        // Every call holds the class lock, both to create the instance and to see whether the
        // user changed.
        if (instance == null) {
            synchronized (PerUserCloudDB.class) {
                if (instance == null) {
                    final String email = Preferences.getInstance().getUserEmail();
                    // An empty email or an unauthorized state throws before anything is cached, so
                    // the next call tries again.
                    if (TextUtils.isEmpty(email) || !Preferences.getInstance().isAuthorized()) {
                        throw new UnsupportedOperationException("User no auth");
                    }
                    currentUserEmail = email;
                    // Built from the application context so the static instance holds no activity;
                    // the registered migrations run first, and the destructive fallback recreates
                    // the tables when none fit.
                    instance = Room.databaseBuilder(context.getApplicationContext(), PerUserCloudDB.class, getDatabaseName(email))
                            .addMigrations(getMigrations())
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }

        } else {
            synchronized (PerUserCloudDB.class) {
                final String email = Preferences.getInstance().getUserEmail();
                if (TextUtils.isEmpty(email) || !Preferences.getInstance().isAuthorized()) {
                    // On sign-out the cached instance is closed and forgotten before throwing, so a
                    // later sign-in builds a new one.
                    instance.close();
                    instance = null;
                    currentUserEmail = null;
                    throw new UnsupportedOperationException("User no auth");
                }
                // A new account gets its own database; the old instance is closed and replaced
                // here.
                if (!email.equals(currentUserEmail)) {
                    // Closing first releases the previous user's connection; for example, if A's
                    // email is cached and Preferences now holds B, A's database is closed and
                    // cloud_db_B is opened.
                    instance.close();
                    currentUserEmail = email;
                    instance = Room.databaseBuilder(context.getApplicationContext(), PerUserCloudDB.class, getDatabaseName(email))
                            .addMigrations(getMigrations())
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Callers that can run while signed out use this and must handle null; a warning is reported
     * each time the exception is caught.
     */
    public static PerUserCloudDB getInstanceOrNull(final Context context) {
        try {
            return getInstance(context);
        } catch (UnsupportedOperationException e) {
            ReportExtensionsKt.report(ReportDsl.withThrowable(e, ReportSeverity.WARNING));
        }
        return null;
    }

    // --------- Upgrade migrations ----------- //

    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The id of FileState.UPLOADING_ERROR is concatenated into the SQL when the migration
            // runs; only rows in that state get repeatCounts 999, and other rows are left
            // unchanged.
            database.execSQL("UPDATE uploading_files " +
                    "SET repeatCounts = 999 " +
                    "WHERE state = " + FileState.UPLOADING_ERROR.getId());
        }
    };

    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table is rebuilt in four steps: create a temp table in the new shape, copy the
            // rows, drop the old table, then rename the temp table into its place.
            String TABLE_NAME_TEMP = "uploaded_files_temp";

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_TEMP + " (\n" +
                    "    deleteTime TEXT,\n" +
                    "    uploadType INTEGER NOT NULL,\n" +
                    "    localUri TEXT PRIMARY KEY NOT NULL,\n" +
                    "    id TEXT NOT NULL,\n" +
                    "    mimeType INTEGER NOT NULL,\n" +
                    "    mediaId INTEGER NOT NULL,\n" +
                    "    cloudPath TEXT\n" +
                    ")");

            // Existing rows get a NULL deleteTime, and every other listed column is copied as it
            // was.
            database.execSQL("INSERT INTO " + TABLE_NAME_TEMP + " (deleteTime,  uploadType, localUri, id,mimeType,mediaId, cloudPath) " +
                    "SELECT NULL,  uploadType, localUri, id,mimeType,mediaId, cloudPath " +
                    "FROM uploaded_files ");
            database.execSQL("DROP TABLE uploaded_files");
            database.execSQL("ALTER TABLE " + TABLE_NAME_TEMP + " RENAME TO uploaded_files");
        }
    };

    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            final String TABLE_NAME_TEMP = "uploaded_files_temp";
            final String IS_FILE_IN_CLOUD = "isFileInCloud";

            // The new shape has no cloudPath and adds isFileInCloud as NOT NULL, so the table is
            // rebuilt the same way as in the 9 to 10 step.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_TEMP + " (\n" +
                    "    deleteTime TEXT,\n" +
                    "    uploadType INTEGER NOT NULL,\n" +
                    "    localUri TEXT PRIMARY KEY NOT NULL,\n" +
                    "    id TEXT NOT NULL,\n" +
                    "    mimeType INTEGER NOT NULL,\n" +
                    "    mediaId INTEGER NOT NULL,\n" +
                    "    " + IS_FILE_IN_CLOUD + " INTEGER NOT NULL\n" +
                    ")");

        // Every copied row gets isFileInCloud = 1, and cloudPath values are not carried over.
        database.execSQL("INSERT INTO " + TABLE_NAME_TEMP + " (deleteTime,  uploadType, localUri, id, mimeType, mediaId, " + IS_FILE_IN_CLOUD + ") " +
                    "SELECT  deleteTime, uploadType, localUri, id, mimeType,mediaId, 1 " +
                    "FROM uploaded_files ");

            // Dropping before renaming frees the name uploaded_files for the temp table.
            database.execSQL("DROP TABLE uploaded_files");
            database.execSQL("ALTER TABLE " + TABLE_NAME_TEMP + " RENAME TO uploaded_files");
        }
    };

    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            final String CLOUD_PAYLOAD_ENTITY = "cloud_payload_entity";

            // Only creates the new table; no existing data is touched.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + CLOUD_PAYLOAD_ENTITY + " (" +
                    "id INTEGER NOT NULL, " +
                    "attributes INTEGER NOT NULL, " +
                    "name TEXT, " +
                    "modifiedTime INTEGER, " +
                    "parentFolderFullPath TEXT, " +
                    "size INTEGER, " +
                    "sha1 BLOB, " +
                    "mimeType INTEGER, " +
                    "nodeId BLOB, " +
                    "networkControl INTEGER, " +
                    "PRIMARY KEY(id)" +
                    ")");
        }
    };

    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both new columns are nullable, so a plain ALTER TABLE works and existing rows read
            // NULL in them.
            database.execSQL("ALTER TABLE uploaded_files ADD COLUMN sha1 TEXT");
            database.execSQL("ALTER TABLE uploaded_files ADD COLUMN verifiedAt INTEGER");
        }
    };

}
