/*
 * Keeps a per-user SQLite database of the cloud folder tree: folders, the snapshot of each
 * folder's contents, shared folders and their users, invites, the recycle bin, and markers for
 * loaded photos and videos. getInstance holds one helper at a time, named after the logged-in
 * user's email, and swaps or drops it when the account changes or the user logs out. Readable and
 * writable handles are opened once, set to the English locale and cached until deleteUserDatabase
 * closes them. onCreate builds the whole schema at version 140. onUpgrade moves an older file
 * forward one version at a time, and onDowngrade drops the media tables before running that same
 * chain. cleanupDatabase and cleanupOnLogout repair or trim rows, each inside a single
 * transaction.
 */
package ru.pelraro.cloud.models.treedb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import longtask.LongTaskSchema;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.CursorUtils;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Extends the platform SQLite helper, so the version passed to the constructor decides whether
 * onCreate, onUpgrade or onDowngrade runs when a handle is first opened.
 */
public class CloudFilesTreeDatabase extends SQLiteOpenHelper {
    private static final String TAG = CloudFilesTreeDatabase.class.getName();

    /**
     * The shared helper for the current account. It is null while no authorized user with an email
     * exists, and getInstance replaces it when the stored email changes.
     */
    private static CloudFilesTreeDatabase instance = null;
    /**
     * Email seen by the last getInstance call that changed the singleton. Later calls compare it
     * with the stored preference to decide whether a new helper is needed.
     */
    private static String userEmail = null;

    /**
     * Starts at -1 and keeps that value until setCacheStamp runs. It is read and written only
     * through synchronized methods, so access is guarded by this helper's monitor.
     */
    private long cacheStamp = -1;
    /**
     * Same rules as cacheStamp: -1 until setCacheVersion runs, with all access going through
     * synchronized methods.
     */
    private long cacheVersion = -1;
    /**
     * Lazily opened handle cached by getReadableDatabase. deleteUserDatabase sets it back to null
     * so the next call reopens it.
     */
    private SQLiteDatabase readableDatabase;
    /**
     * Lazily opened handle cached by getWritableDatabase and cleared together with
     * readableDatabase in deleteUserDatabase.
     */
    private SQLiteDatabase writableDatabase;
    /**
     * The application context passed in by getInstance. cleanupDatabase uses it to reach the
     * content resolver.
     */
    private Context context;

    private CloudFilesTreeDatabase(Context context, String dbName) {
        // The user's email is the database file name, so each account gets its own file. If an
        // existing file has a lower version than 140, onUpgrade runs on first open; if higher,
        // onDowngrade runs. A null factory gives default cursors.
        super(context, dbName, null, 140);
        this.context = context;
    }

    /**
     * Returns null when no email is stored or the user is not authorized. The first call uses
     * double-checked creation under the class lock. Every later call takes the lock and re-reads
     * the preferences. For example, a helper built for user A is kept while A stays logged in,
     * replaced by a new helper named after B once the stored email becomes B, and dropped to null
     * after logout.
     */
    public static CloudFilesTreeDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudFilesTreeDatabase.class) {
                if (instance == null) {

                    String email = Preferences.getInstance().getUserEmail();
                    // Both an email and the authorized flag are required. An email that is stored
                    // while the user is not authorized still leaves the singleton null.
                    if (!TextUtils.isEmpty(email) && Preferences.getInstance().isAuthorized()) {
                        CloudLoggerForJ.cLogT(TAG, () -> "getInstance: create database for user = " + email);
                        instance = new CloudFilesTreeDatabase(context.getApplicationContext(), email);
                    } else {
                        CloudLoggerForJ.cLogT(TAG, () -> "getInstance: not logged in!");
                        instance = null;
                    }
                    // Records the email even when it is empty or null, so the next call compares
                    // against what was read here.
                    userEmail = email;
                }
            }
        } else {
            // Reached on every call after a helper exists. The preferences are checked again so an
            // account switch or logout takes effect without a restart.
            synchronized (CloudFilesTreeDatabase.class) {
                String email = Preferences.getInstance().getUserEmail();
                if (!TextUtils.isEmpty(email) && Preferences.getInstance().isAuthorized()) {
                    // The same email keeps the existing helper and its cached handles. A different
                    // email builds a helper over that user's own database file.
                    if (!email.equals(userEmail)) {
                        instance = new CloudFilesTreeDatabase(context.getApplicationContext(), email);
                        userEmail = email;
                    }
                } else {
                    // After logout the reference is dropped, and calls return null until an
                    // authorized email is stored again.
                    instance = null;
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this helper, matching setCacheStamp.
     */
    synchronized long getCacheStamp() {
        return cacheStamp;
    }

    /**
     * Synchronized on this helper, matching setCacheVersion.
     */
    synchronized long getCacheVersion() {
        return cacheVersion;
    }

    /**
     * Clears the long-task tables and removes snapshot rows that are not in NORMAL_NEW and have
     * show_notification set, all in one transaction. Any exception is logged and swallowed.
     * endTransaction then runs without setTransactionSuccessful, so both steps roll back together.
     */
    public void cleanupOnLogout() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            db.beginTransaction();
            // This call runs inside the transaction, so it is rolled back if the delete fails.
            LongTaskSchema.INSTANCE.clearTables(db);

            // For example, a row in UPLOADING with show_notification 1 is deleted. A NORMAL_NEW
            // row is kept, and so is any row whose show_notification is 0.
            int deletedCount = db.delete(
                    "foldersnapshottable",
                    "state!=? AND show_notification!=0 ",
                    new String[]{String.valueOf(FileState.NORMAL_NEW.getId())}
            );
            CloudLoggerForJ.cLogT(TAG, () -> {
                return describeLogout(deletedCount);
            });
            // Reached only after both the table clearing and the delete succeeded, so the
            // transaction commits only then.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
            CloudLoggerForJ.cLogT(TAG, () -> "onLogout error when try to clean up");
        } finally {
            // db stays null only when getWritableDatabase itself threw, and in that case no
            // transaction was begun.
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Deletes the database file named after the given email. When that file belongs to this
     * helper, the helper is first closed and its cached handles are cleared under its own lock, so
     * the getters reopen a fresh file. Other users' files are deleted without touching the open
     * helper.
     */
    public void deleteUserDatabase(Context context, String userEmail) {
        if (getDatabaseName().equals(userEmail)) {
            synchronized (this) {
                // close() shuts the connection the parent helper opened. Clearing both fields
                // afterwards stops the getters from returning the closed handles.
                close();
                readableDatabase = null;
                writableDatabase = null;
            }
        }
        // Runs whether or not the email matches this helper, so it also removes databases left by
        // other accounts.
        context.deleteDatabase(userEmail);
        if (getDatabaseName().equals(userEmail)) {
            // With the singleton gone, the next getInstance takes its first branch and builds a
            // new helper if the user is still authorized.
            instance = null;
        }
    }

    synchronized void setCacheStamp(long cacheStamp) {
        this.cacheStamp = cacheStamp;
    }

    /**
     * Repairs the tree in one transaction on the writable handle. The steps run in order: reset
     * transfer states, drop rows stuck in folder creation, delete folders whose entry is missing
     * from their parent, delete snapshot rows whose parent folder no longer exists, and remove
     * media markers with mediaid -1. Any exception is logged and the transaction rolls back.
     */
    public void cleanupDatabase() {
        ContentResolver contentResolver = context.getContentResolver();
        CloudLoggerForJ.cLogT(TAG, () -> "cleanupDatabase started!");
        SQLiteDatabase sqlDatabase = getWritableDatabase();
        sqlDatabase.beginTransaction();
        Cursor c = null;
        try {
            ContentValues values = new ContentValues();
            {
                // Rows caught in UPLOADING go back to WAIT_UPLOADING with progress 0.
                values.put("state", FileState.WAIT_UPLOADING.getId());
                values.put("progress", 0);
                int uploadingCount = sqlDatabase.update(
                        "foldersnapshottable",
                        values,
                        "state in (?) ",
                        new String[]{String.valueOf(FileState.UPLOADING.getId())}
                );
                // Empties the values so the second update sets only the columns put below.
                values.clear();
                values.put("state", FileState.NORMAL_NEW.getId());
                values.put("progress", 0);
                // Every state outside the upload-related set, the folder-creation states and
                // NORMAL_NEW falls back to NORMAL_NEW with zero progress. The logged total adds
                // the rows from both updates.
                // For example, 3 uploading rows and 5 other rows gives "cleaned 8 rows".
                int cleanupCount = uploadingCount + sqlDatabase.update(
                        "foldersnapshottable",
                        values,
                        "state NOT IN (?, ?, ?, ?, ?, ?, ?, ?) ",
                        new String[]{
                                String.valueOf(FileState.NORMAL_NEW.getId()),
                                String.valueOf(FileState.UPLOADING.getId()),
                                String.valueOf(FileState.PREPARE_UPLOADING.getId()),
                                String.valueOf(FileState.UPLOADING_ERROR.getId()),
                                String.valueOf(FileState.WAIT_UPLOADING.getId()),
                                String.valueOf(FileState.COMPLETE_UPLOAD.getId()),
                                String.valueOf(FileState.CREATING_FOLDER.getId()),
                                String.valueOf(FileState.CREATING_FOLDER_ERROR.getId())
                        }
                );
                CloudLoggerForJ.cLogT(TAG, () -> "cleanupDatabase cleaned " + cleanupCount + " rows!");
            }

            // Goes through the content resolver and CloudFilesTreeProvider rather than
            // sqlDatabase. It removes entries still in CREATING_FOLDER or CREATING_FOLDER_ERROR,
            // which the update above deliberately left untouched.
            int deletedFolders = contentResolver.delete(CloudFilesTreeProvider.FOLDER_CONTENT_TABLE_URI,
                    "state IN (?,?)",
                    new String[]{
                            String.valueOf(FileState.CREATING_FOLDER.getId()),
                            String.valueOf(FileState.CREATING_FOLDER_ERROR.getId())
                    });
            CloudLoggerForJ.cLogT(TAG, () -> "cleanupDatabase cleanup TransferState.CREATING was deleted " + deletedFolders + " rows");

            // Reads the id and full path of every folder, with no filter or order, for the
            // reachability check below.
            c = sqlDatabase.query(
                    "foldertable",
                    new String[]{"_id",
                            "fullpath",
                    },
                    null,//where
                    null,//whereArgs
                    null,//groupBy
                    null,//having
                    null//orderBy
            );
            try {
                if (c.moveToFirst()) {
                    do {
                        final String folder = c.getString(c.getColumnIndex("fullpath"));
                        long id = c.getLong(c.getColumnIndex("_id"));
                        CloudLoggerForJ.cLogT(TAG, () -> "cleanupDatabase " + folder);
                        // The root has no parent entry to look up. java.io.File returns null from
                        // getParent for "/", so skipping here also keeps the next lines from
                        // calling toLowerCase on null.
                        if (folder.equals("/")) {
                            continue; // don't check the root folder
                        }
                        File f = new File(folder);
                        // The path is split with java.io.File and both parts are lowercased to
                        // match the lowercase columns. For example, "/Docs/Work" gives parent
                        // "/docs" and name "work".
                        String parent = f.getParent().toLowerCase();

                        // check that the folder has an entry inside its parent folder
                        String sql = "SELECT context.*, folders.fullpathlowcase FROM foldersnapshottable AS context LEFT JOIN foldertable AS folders ON "
                                + " context.parent_folder_id=folders._id"
                                + " WHERE folders._id IS NOT NULL "
                                + "AND folders.fullpathlowcase=? AND "
                                + " context.nameLowcase=? "
                                + " AND "
                                + "context.isfolder=?";
                        // The join keeps only snapshot rows whose parent folder exists in
                        // foldertable with the matching lowercase path and that are folders named
                        // like this one. A single match is enough to count the folder as
                        // reachable.
                        Cursor parentFolderCursor = sqlDatabase.rawQuery(sql,
                                new String[]{
                                        parent,
                                        f.getName().toLowerCase(),
                                        String.valueOf(1)});
                        try {
                            // No matching row means no parent folder lists this folder. Its
                            // foldertable row and the snapshot rows inside it are then deleted.
                            if (!parentFolderCursor.moveToFirst() || parentFolderCursor.getCount() == 0) {
                                parentFolderCursor.close();
                                CloudLoggerForJ.cLogT(TAG, () -> "cleanupDatabase folder " + folder + " doesn't have parent folder!!!");
                                // _id is the primary key, so at most one row can match. Any other
                                // count is only logged, and the loop goes on.
                                int count = sqlDatabase.delete("foldertable",//table
                                        "_id=?",//where
                                        new String[]{String.valueOf(id)});//args
                                if (count != 1) {
                                    CloudLoggerForJ.cLogT(TAG, () -> "cleanupDatabase folder deleted wrong number of unreachable folders!!!!");
                                }
                                // Removes the contents recorded under the deleted folder's id. A
                                // count other than 1 is logged and does not stop the cleanup.
                                count = sqlDatabase.delete("foldersnapshottable",//table
                                        "parent_folder_id=?",//where
                                        new String[]{String.valueOf(id)});//args
                                if (count != 1) {
                                    CloudLoggerForJ.cLogT(TAG, () -> "cleanupDatabase folder deleted wrong number of unreachable folders!!!!");
                                }
                            }
                        } finally {
                            parentFolderCursor.close();
                        }
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
            try {
                // Sweeps snapshot rows whose parent_folder_id matches no folder, including folders
                // removed by the loop above. A failure here is logged and the later steps still
                // run inside the same transaction.
                sqlDatabase.execSQL("DELETE FROM foldersnapshottable WHERE parent_folder_id"
                        + " NOT IN "
                        + " (SELECT _id"
                        + " FROM foldertable)");
            } catch (Exception e) {
                CloudLoggerForJ.cLogT(TAG, () -> e.toString());
            }

            // Drops loaded-photo markers stored with mediaid -1. The same is then done for the
            // video table.
            int deletedRows = sqlDatabase.delete("loadedmeditable",
                    "mediaid=?",
                    new String[]{String.valueOf(-1)});

            CloudLoggerForJ.cLogT(TAG, () -> "Media ID == -1 workaround: delete media rows = " + deletedRows);

            int deletedVideoRows = sqlDatabase.delete("loadedvideotable",
                    "mediaid=?",
                    new String[]{String.valueOf(-1)});

            CloudLoggerForJ.cLogT(TAG, () -> "Media ID == -1 workaround: delete video rows = " + deletedVideoRows);

            // Reached only when no step threw, so every change commits together.
            sqlDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
            CloudLoggerForJ.cLogT(TAG, () -> "cleanup error when try to clean up!!!");
        } finally {
            // sqlDatabase was obtained and its transaction begun before the try, so this always
            // ends a transaction that was started.
            sqlDatabase.endTransaction();
        }
    }

    synchronized void setCacheVersion(long cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    /**
     * Caches the handle from the parent helper on the first call. It sets the database's
     * localized-collation locale to English so sorting does not follow the device locale.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (readableDatabase == null) {
            readableDatabase = super.getReadableDatabase();
            readableDatabase.setLocale(Locale.ENGLISH);
        }
        return readableDatabase;
    }

    /**
     * Same lazy caching and English locale as the readable handle. cleanupDatabase and
     * cleanupOnLogout both work through this method.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (writableDatabase == null) {
            writableDatabase = super.getWritableDatabase();
            writableDatabase.setLocale(Locale.ENGLISH);
        }
        return writableDatabase;
    }

    /**
     * Builds every table, index and the folder-delete trigger for version 140, with the long-task
     * tables last. recreateTables calls it again after dropping tables. The statements use CREATE
     * TABLE IF NOT EXISTS, so tables that were not dropped keep their rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createFolderTable(db, "foldertable");
        createFolderSnapshotTable(db, "foldersnapshottable");
        createBucketsTable(db, "bucketstable");
        createSharedFilesTable(db, "sharedfoldrsandfiles");

        // Each email appears at most once. sharedfolderstousers refers to these rows by _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "sharedfoldersusers" + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "email TEXT UNIQUE NOT NULL , "
                + "fullname TEXT,"
                + "uid INTEGER NOT NULL)");

        db.execSQL("CREATE INDEX sharedfoldersusersIndex0 ON "
                + "sharedfoldersusers" + " ("
                + "email" + ")");

        // The composite key allows one row per folder and user pair, holding that user's owner
        // flag and access flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "sharedfolderstousers" + " ("
                + "folderid INTEGER NOT NULL,"
                + "emailid INTEGER NOT NULL,"
                + "isowner BOOLEAN NOT NULL,"
                + "inviteAccess BOOLEAN NOT NULL,"
                + "readAccess BOOLEAN NOT NULL,"
                + "writeAccess BOOLEAN NOT NULL,"
                + "PRIMARY KEY (folderid"
                + ", emailid),"
                + "FOREIGN KEY(folderid) REFERENCES "
                + "foldertable(_id),"
                + "FOREIGN KEY(emailid) REFERENCES "
                + "sharedfoldersusers(_id)"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "folderinvites" + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "folderid INTEGER NOT NULL,"
                + "token TEXT NOT NULL,"
                + "ownerUid INTEGER NOT NULL,"
                + "ownerEmail TEXT NOT NULL,"
                + "email TEXT NOT NULL,"
                + "name TEXT NOT NULL,"
                + "readOnly BOOLEAN NOT NULL,"
                + "treeId BLOB NOT NULL,"
                + "sharedFolderName TEXT NOT NULL,"
                + "folderSize INTEGER NOT NULL,"
                + "isNew BOOLEAN NOT NULL,"
                + "FOREIGN KEY(folderid) REFERENCES "
                + "foldertable(_id)"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "sharedfolderincominginvites" + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "state INTEGER NOT NULL,"
                + "token TEXT NOT NULL,"
                + "ownerUid INTEGER NOT NULL,"
                + "ownerEmail TEXT NOT NULL,"
                + "email TEXT NOT NULL,"
                + "name TEXT NOT NULL,"
                + "readOnly BOOLEAN NOT NULL,"
                + "treeId BLOB NOT NULL,"
                + "sharedFolderName TEXT NOT NULL,"
                + "folderSize INTEGER NOT NULL,"
                + "isNew BOOLEAN NOT NULL"
                + ")");

        // With UNIQUE ON CONFLICT REPLACE, inserting a mediaid that is already present replaces
        // the old row instead of failing. For example, a second insert of mediaid 42 leaves one
        // row for 42.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "loadedmeditable" + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mediaid INTEGER UNIQUE ON CONFLICT REPLACE, "
                + "fileInCloud BOOLEAN NOT NULL DEFAULT 0"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "loadedvideotable" + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mediaid INTEGER UNIQUE ON CONFLICT REPLACE, "
                + "fileInCloud BOOLEAN NOT NULL DEFAULT 0"
                + ")");

        // Deleting a foldertable row also deletes its snapshot rows, sharing rows and invites with
        // the same folder id.
        db.execSQL("CREATE TRIGGER FOLDERS_TABLE_DELETE AFTER DELETE ON "
                + "foldertable"
                + " BEGIN DELETE FROM " +
                "foldersnapshottable" +
                " " +
                " WHERE parent_folder_id=old._id;" +
                "DELETE FROM " +
                "sharedfolderstousers" +
                " " +
                " WHERE folderid=old._id;" +
                "DELETE FROM " +
                "folderinvites" +
                " " +
                " WHERE folderid=old._id;" +
                " END;");

        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "recyclerbincontent" +
                " (" +
                "_id INTEGER PRIMARY KEY, " +
                "type INTEGER NOT NULL, " +
                "originalPath TEXT NOT NULL, " +
                "originalName TEXT NOT NULL, " +
                "attributes INTEGER NOT NULL, " +
                "deleteTime INTEGER NOT NULL, " +
                "userId INTEGER NOT NULL, " +
                "platformId INTEGER NOT NULL, " +
                "size INTEGER NOT NULL DEFAULT 0, " +
                "sha1 BLOB," +
                "filesCount INTEGER," +
                "foldersCount INTEGER," +
                "selection INTEGER NOT NULL  DEFAULT 0," +
                "email TEXT," +
                "modifyTime INTEGER," +
                "nodeId BLOB " +
                ")");

        // Index on selection. The next index is on deleteTime.
        db.execSQL("CREATE INDEX recyclerbincontentIndex0 ON "
                + "recyclerbincontent" + " ("
                + "selection" + ")");

        db.execSQL("CREATE INDEX recyclerbincontentIndex1 ON "
                + "recyclerbincontent" + " ("
                + "deleteTime" + ")");

        // The long-task tables live in the same per-user file, so logout cleanup and upgrades
        // handle them alongside the tree.
        LongTaskSchema.INSTANCE.createTables(db);
    }

    /**
     * Drops the two media tables, then runs onUpgrade with an old version above 140 that matches
     * none of its steps. That leads to the full reset. recreateTables does not drop the media
     * tables, so dropping them here lets onCreate rebuild them from scratch.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CloudLoggerForJ.cLogT(TAG, () -> "CloudFilesTreeDatabase:onDowngrade start");
        try {
            db.execSQL("DROP TABLE IF EXISTS loadedmeditable");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS loadedvideotable");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        onUpgrade(db, oldVersion, newVersion);
        CloudLoggerForJ.cLogT(TAG, () -> "CloudFilesTreeDatabase:onDowngrade end");
    }


    /**
     * Each block handles exactly one version and advances startVersion by one, so the blocks
     * cascade. A file at 133 runs every step from 133 through 139. A version outside 129 to 139
     * falls through to the reset: for example, 120 clears the service cache and rebuilds the tree
     * tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        int startVersion = oldVersion;
        if (startVersion == 129) {
            CloudServiceHelper.clearCache();
            startVersion = 130;
        }

        // bucketstable first appears at this step. onCreate also builds it, and IF NOT EXISTS
        // makes both paths work.
        if (startVersion == 130) {
            createBucketsTable(db, "bucketstable");
            startVersion = 131;
        }

        // Version 131 needs no schema change and only advances the counter.
        if (startVersion == 131) { // nothing
            startVersion = 132;
        }

        if (startVersion == 132) {
            CloudServiceHelper.cancelAllUploads();
            startVersion = 133;
        }

        // Existing rows get fileInCloud set to 1, while tables built by onCreate default that
        // column to 0.
        if (startVersion == 133) {
            addFileInCloudColumns(db);
            startVersion = 134;
        }

        if (startVersion == 134) {
            addShowNotificationColumn(db);
            startVersion = 135;
        }

        // Both nodeId columns come in at the same version.
        if (startVersion == 135) {
            addSnapshotNodeIdColumn(db);
            addRecyclerBinNodeIdColumn(db);
            startVersion = 136;
        }

        if (startVersion == 136) {
            addSharedFoldersNodeIdColumn(db);
            startVersion = 137;
        }

        if (startVersion == 137) {
            addUploadingStartDateColumn(db);
            startVersion = 138;
        }

        if (startVersion == 138) {
            addPostUploadColumn(db);
            startVersion = 139;
        }

        // Rebuilds the long-task tables at this step.
        if (startVersion == 139) {
            LongTaskSchema longTaskSchema = LongTaskSchema.INSTANCE;
            longTaskSchema.recreateTables(db);
            longTaskSchema.recreateTables(db);
            startVersion = 140;
        }

        // Only a start version outside the chain reaches here, because a chain started at 129 or
        // later always ends at 140.
        if (startVersion != 140) {
            CloudServiceHelper.clearCache();
            recreateTables(db);
        }

    }

    /**
     * Rows already present get show_notification 1, while the column in onCreate's table defaults
     * to FALSE.
     */
    private void addShowNotificationColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "
                + "foldersnapshottable"
                + " ADD show_notification"
                + " BOOLEAN NOT NULL DEFAULT 1");
    }

    /**
     * Adds a nullable column, so existing rows hold NULL.
     */
    private void addUploadingStartDateColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "
                + "foldersnapshottable"
                + " ADD uploading_start_date"
                + " INTEGER"
        );
    }

    /**
     * Adds a nullable TEXT column to the snapshot table.
     */
    private void addPostUploadColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "
                + "foldersnapshottable"
                + " ADD post_upload"
                + " TEXT");
    }

    /**
     * Each drop has its own try, so one failure is logged without skipping the rest, and onCreate
     * then rebuilds. Dropping a table also drops its indexes and the trigger, so onCreate's plain
     * CREATE INDEX and CREATE TRIGGER statements do not collide. bucketstable and the media tables
     * are not dropped and keep their rows.
     */
    private void recreateTables(SQLiteDatabase db) {
        CloudLoggerForJ.cLogT(TAG, () -> "CloudFilesTreeDatabase:onUpgrade start");
        try {
            db.execSQL("DROP TABLE IF EXISTS foldersnapshottable");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS foldertable");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS sharedfoldersusers");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS sharedfolderstousers");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS sharedfolderincominginvites");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS folderinvites");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS sharedfoldrsandfiles");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS recyclerbincontent");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(TAG, () -> e.toString());
        }

        onCreate(db);
        CloudLoggerForJ.cLogT(TAG, () -> "CloudFilesTreeDatabase:onUpgrade end");
    }

    /**
     * Adds the same column with the same default of 1 to both the photo and video marker tables.
     */
    private void addFileInCloudColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE loadedmeditable"
                + " ADD fileInCloud"
                + " BOOLEAN NOT NULL DEFAULT 1");
        db.execSQL("ALTER TABLE  loadedvideotable"
                + " ADD fileInCloud"
                + " BOOLEAN NOT NULL DEFAULT 1");
    }

    /**
     * Reads the column names of sharedfoldrsandfiles from a query's cursor without moving it, and
     * adds nodeId only when it is absent. createSharedFilesTable already defines nodeId, so a
     * blind ALTER could hit a duplicate column. If the query throws, contain stays false and the
     * ALTER runs.
     */
    private void addSharedFoldersNodeIdColumn(SQLiteDatabase db) {
        boolean contain = false;
        Cursor cursor = null;
        try {
            cursor = db.query("sharedfoldrsandfiles",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            Set<String> set = new HashSet<>();
            Collections.addAll(set, cursor.getColumnNames());
            contain = set.contains("nodeId");
        } catch (Exception e) {
            CloudLogger.logDebug("", null, false, () -> e.toString());
        } finally {
            CursorUtils.closeSafely(cursor);
        }
        if (!contain) {
            db.execSQL("ALTER TABLE sharedfoldrsandfiles"
                    + " ADD nodeId"
                    + " BLOB ");
        }
    }

    /**
     * Adds nodeId unconditionally. The ALTER requires that the column does not exist yet.
     */
    private void addRecyclerBinNodeIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE recyclerbincontent"
                + " ADD nodeId"
                + " BLOB ");
    }

    private void addSnapshotNodeIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE foldersnapshottable"
                + " ADD nodeId"
                + " BLOB ");
    }

    /**
     * Used both by onCreate and by the step at version 130. IF NOT EXISTS keeps a second call
     * harmless.
     */
    private void createBucketsTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "bucketid INTEGER NOT NULL, "
                + "bucketname TEXT NOT NULL , "
                + "bucketstate INTEGER NOT NULL "
                + ")");
    }

    /**
     * Holds the snapshot columns plus fullpath and fullpathlowcase (both compared
     * case-insensitively), owneremail and rights, without a foreign key. The caller picks the
     * table name, and this class passes sharedfoldrsandfiles.
     */
    static void createSharedFilesTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "selection INTEGER NOT NULL  DEFAULT 0,"
                + "isfolder BOOLEAN NOT NULL,"
                + "folderType INTEGER,"
                + "treeId BLOB,"
                + "name TEXT NOT NULL,"
                + "nameLowcase TEXT NOT NULL,"
                + "parent_folder_id INTEGER NOT NULL,"
                + "size INTEGER NOT NULL  DEFAULT 0,"
                + "attributes INTEGER NOT NULL DEFAULT 0,"
                + "state INTEGER NOT NULL DEFAULT 0,"
                + "uploading_start_date INTEGER,"
                + "state_code INTEGER NOT NULL DEFAULT 0,"
                + "state_raw_data BLOB,"
                + "repeatCounts INTEGER NOT NULL DEFAULT 0,"
                + "sha1 BLOB,"
                + "revision BLOB,"
                + "progress INTEGER NOT NULL DEFAULT 0,"
                + "modified_time INTEGER NOT NULL DEFAULT 0,"
                + "local_file_name TEXT,"
                + "mime_type INTEGER NOT NULL DEFAULT 0,"
                + "cacheInvalid INTEGER NOT NULL DEFAULT 0,"
                + "uploadingtype INTEGER NOT NULL DEFAULT 0,"
                + "mediaid INTEGER NOT NULL DEFAULT 0,"
                + "delete_original_file BOOLEAN NOT NULL DEFAULT FALSE,"
                + "post_upload  TEXT,"
                + "show_notification BOOLEAN NOT NULL DEFAULT FALSE,"
                + "nodeId BLOB,"
                + "fullpath TEXT NOT NULL COLLATE NOCASE"
                + ","
                + "fullpathlowcase TEXT NOT NULL COLLATE NOCASE"
                + ","
                + "owneremail TEXT"
                + ","
                + "rights INTEGER"
                + " )");
    }

    /**
     * Creates the table first, then its indexes. Index names are prefixed with the table name, so
     * tables built under different names do not clash.
     */
    private static void createFolderSnapshotTable(SQLiteDatabase db, String tableName) {
        createSnapshotTableWithForeignKey(db, tableName);
        createSnapshotIndexes(db, tableName);
    }

    /**
     * Public and parameterised by name, so other code can build a table with the snapshot layout.
     * The foreign key points parent_folder_id at foldertable._id.
     */
    public static void createSnapshotTableWithForeignKey(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "selection INTEGER NOT NULL  DEFAULT 0,"
                + "isfolder BOOLEAN NOT NULL,"
                + "folderType INTEGER,"
                + "treeId BLOB,"
                + "name TEXT NOT NULL,"
                + "nameLowcase TEXT NOT NULL,"
                + "parent_folder_id INTEGER NOT NULL,"
                + "size INTEGER NOT NULL  DEFAULT 0,"
                + "attributes INTEGER NOT NULL DEFAULT 0,"
                + "state INTEGER NOT NULL DEFAULT 0,"
                + "uploading_start_date INTEGER,"
                + "state_code INTEGER NOT NULL DEFAULT 0,"
                + "state_raw_data BLOB,"
                + "repeatCounts INTEGER NOT NULL DEFAULT 0,"
                + "sha1 BLOB,"
                + "revision BLOB,"
                + "progress INTEGER NOT NULL DEFAULT 0,"
                + "modified_time INTEGER NOT NULL DEFAULT 0,"
                + "local_file_name TEXT,"
                + "mime_type INTEGER NOT NULL DEFAULT 0,"
                + "cacheInvalid INTEGER NOT NULL DEFAULT 0,"
                + "uploadingtype INTEGER NOT NULL DEFAULT 0,"
                + "mediaid INTEGER NOT NULL DEFAULT 0,"
                + "delete_original_file BOOLEAN NOT NULL DEFAULT FALSE,"
                + "post_upload  TEXT,"
                + "show_notification BOOLEAN NOT NULL DEFAULT FALSE,"
                + "nodeId BLOB,"
                + "FOREIGN KEY(parent_folder_id) REFERENCES "
                + "foldertable(_id)"
                + " )");

    }

    /**
     * The UNIQUE pair with ON CONFLICT REPLACE means a second insert of the same fullpath and
     * fullpathlowcase replaces the old row. With AUTOINCREMENT the replacement gets a new _id
     * unless one is supplied.
     */
    private static void createFolderTable(SQLiteDatabase db, String foldertable) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + foldertable + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fullpath TEXT NOT NULL,"
                + "fullpathlowcase TEXT NOT NULL,"
                + "foldertype INTEGER NOT NULL "
                + " DEFAULT 0,"
                + "fingerprint BLOB,"
                + "revision BLOB,"
                + "state INTEGER NOT NULL DEFAULT 0,"
                + "state_code INTEGER NOT NULL DEFAULT 0,"
                + "sort INTEGER NOT NULL DEFAULT 0,"
                + "treeid BLOB,"
                + "owneremail TEXT,"
                + "size INTEGER,"
                + "rights INTEGER,"
                + "UNIQUE ("
                + "fullpath , "
                + "fullpathlowcase)"
                + " ON CONFLICT REPLACE"
                + ")");
        // Index on fullpathlowcase, the column cleanupDatabase's join compares against the parent
        // path.
        db.execSQL("CREATE INDEX " + foldertable + "Index0 ON "
                + foldertable + " ("
                + "fullpathlowcase" + ")");
    }

    /**
     * Index names are built from the table name. Several columns get both an ASC and a DESC index,
     * such as nameLowcase and modified_time.
     */
    private static void createSnapshotIndexes(SQLiteDatabase db, String foldersnapshottable) {
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index0 ON "
                + foldersnapshottable + " ("
                + "_id" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index2_0 ON "
                + foldersnapshottable + " ("
                + "nameLowcase" + " ASC" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index2_1 ON "
                + foldersnapshottable + " ("
                + "nameLowcase" + " DESC" + ")");
        // Covers lookups by parent folder, lowercase name and state, the shape of the reachability
        // join in cleanupDatabase.
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index3 ON "
                + foldersnapshottable + " ("
                + "parent_folder_id,"
                + "nameLowcase,"
                + "state" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index4 ON "
                + foldersnapshottable + " ("
                + "parent_folder_id" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index5 ON "
                + foldersnapshottable + " ("
                + "parent_folder_id,"
                + "isfolder" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index6 ON "
                + foldersnapshottable + " ("
                + "state,"
                + "_id" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index7_2 ON "
                + foldersnapshottable + " ("
                + "modified_time" + " ASC" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index7_3 ON "
                + foldersnapshottable + " ("
                + "modified_time" + " DESC" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index12 ON "
                + foldersnapshottable + " ("
                + "state" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index13 ON "
                + foldersnapshottable + " ("
                + "mime_type" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index14 ON "
                + foldersnapshottable + " ("
                + "isfolder"
                + " DESC" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index15 ON "
                + foldersnapshottable + " ("
                + "selection" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index16 ON "
                + foldersnapshottable + " ("
                + "parent_folder_id,"
                + "modified_time" + ")");
        // Composite index on selection, state and modified_time.
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index17 ON "
                + foldersnapshottable + " ("
                + "selection,"
                + "state,"
                + "modified_time" + ")");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index18 ON "
                + foldersnapshottable + " ("
                + "delete_original_file"
                + " DESC)");
        db.execSQL("CREATE INDEX " + foldersnapshottable + "Index19 ON "
                + foldersnapshottable + " ("
                + "show_notification"
                + " DESC)");
    }

    /**
     * Builds two of the snapshot index shapes, nameLowcase ascending and parent_folder_id, under
     * names prefixed with the given table name.
     */
    static void createSharedFilesIndexes(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE INDEX " + tableName + "Index2_0 ON "
                + tableName + " ("
                + "nameLowcase" + " ASC" + ")");
        db.execSQL("CREATE INDEX " + tableName + "Index4 ON "
                + tableName + " ("
                + "parent_folder_id" + ")");

    }

    /**
     * Prefixes the helper's hashCode, so log lines from different helper instances can be told
     * apart. For example, hash 12345 and count 3 give "12345logout: deletedCount=3", with no space
     * after the hash.
     */
    private String describeLogout(final int deletedCount) {
        return hashCode() + "logout: deletedCount=" + deletedCount;
    }

}
