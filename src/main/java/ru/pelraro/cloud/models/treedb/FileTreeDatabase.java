/*
 * Static helpers look up and update rows of an SQLite file tree: folders in foldertable are
 * matched by lowercased full path, files in foldersnapshottable by the id of their parent folder
 * row plus the file name. Path strings are split with java.io.File into parent and name, so a path
 * with no parent, such as "a.txt", makes getParent return null and the lowercase call throw
 * NullPointerException. The id lookups return -1 when nothing matches and throw when more than one
 * row matches. getNormalStateFileId is the shared step behind isCacheValid and
 * setFileCacheInvalid, which read or write the cacheInvalid column of the row it finds.
 */
package ru.pelraro.cloud.models.treedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.utils.DataEncoder;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileTreeDatabase {


    /**
     * Private so the class is never instantiated; every member is static.
     */
    private FileTreeDatabase() {}

    /**
     * Returns an open cursor already moved to the single matching row, which the caller must
     * close; the folder path is compared case-insensitively through fullpathlowcase, but the file
     * name must match exactly. Zero rows or two or more rows close the cursor and throw.
     */
    public static Cursor getFileCursor(SQLiteDatabase db, String path)
            throws Exception
    {
        Cursor cursor = null;
        File file = new File(path);
        String parentFolder = file.getParent();
        String fileName = file.getName();
        //Получим файл из "файловой" таблицы и все мапунтые на него записи в конекст таблице
        cursor = db.rawQuery(
                "SELECT context.*, folders.fullpathlowcase FROM foldersnapshottable AS context LEFT JOIN foldertable AS folders ON  context.parent_folder_id=folders._id WHERE folders._id IS NOT NULL AND folders.fullpathlowcase=? AND  context.name IS ? ",
                new String[]
                        { parentFolder.toLowerCase(), fileName });
        if (cursor.getCount() > 1) {
            cursor.close();
            throw new Exception("Invalid DB state - more that one file" + path);
        } else if (cursor.moveToFirst() == false) {
            cursor.close();
            throw new Exception("there is no file " + path);
        }

        return cursor;
    }

    /**
     * Unlike getFileCursor, this skips rows whose uploadingtype is 1 and returns an unpositioned
     * cursor that may be empty; it throws only when two or more rows remain.
     */
    private static Cursor getNormalStateFileCursor(SQLiteDatabase db, String path)
            throws Exception
    {
        Cursor cursor = null;
        File file = new File(path);
        String parentFolder = file.getParent();
        String fileName = file.getName();
        //Получим файл из "файловой" таблицы и все мапунтые на него записи в конекст таблице
        cursor = db.rawQuery(
                "SELECT context.*, folders.fullpathlowcase FROM foldersnapshottable AS context LEFT JOIN foldertable AS folders ON  context.parent_folder_id=folders._id WHERE folders._id IS NOT NULL AND folders.fullpathlowcase=? AND  context.name IS ?  AND context.uploadingtype IS NOT ?",
                new String[]
                        { parentFolder.toLowerCase(), fileName, String.valueOf(1) });

        if (cursor.getCount() > 1) {
            cursor.close();
            throw new Exception("Invalid DB state - more that one file in normal state " + path);
        }
        return cursor;
    }

    /**
     * Yields the foldersnapshottable _id of the one non-uploadingtype-1 row, or -1 when there is
     * none; the cursor is closed in finally on both paths.
     */
    public static long getNormalStateFileId(SQLiteDatabase db, String path)
            throws Exception
    {
        Cursor cursor = getNormalStateFileCursor(db, path);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            } else {
                return -1L;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the foldertable _id for a case-insensitive full path, -1 if absent, and throws when
     * the path matches several folders.
     */
    public static long getFolderId(SQLiteDatabase db, String path)
            throws Exception
    {
        Cursor cursor = db.query("foldertable",
                new String[]{"_id"},
                "fullpathlowcase=?",
                new String[]{path.toLowerCase()}, null, null, null );
        try {
            if (cursor.getCount() > 1) {
                cursor.close();
                throw new Exception("Invalid DB state - more that one folder " + path);
            } else if (cursor.moveToFirst() == true) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } finally {
            cursor.close();
        }
        return -1L;
    }


    /**
     * Both parent path and name are compared in lowercase and only rows with isfolder nonzero
     * count, so "/Docs/Work" looks up parent "/docs" and name "work". The returned id is the
     * foldersnapshottable row id, not a foldertable id.
     */
    public static long getChildFolderId(SQLiteDatabase db, String path)
            throws Exception
    {
        Cursor cursor = null;
        File file = new File(path);
        String parentFolder = file.getParent();
        String fileName = file.getName();
        //Получим папку по пути родителя и имени без учёта регистра
        cursor = db.rawQuery(
                "SELECT context.*, folders.fullpathlowcase FROM foldersnapshottable context LEFT OUTER JOIN foldertable folders ON  context.parent_folder_id=folders._id WHERE folders.fullpathlowcase=? AND  context.nameLowcase=? AND context.isfolder!=0",
                new String[]
                        { parentFolder.toLowerCase(), fileName.toLowerCase() });
        try {
            if (cursor.getCount() > 1) {
                cursor.close();
                throw new Exception("Invalid DB state - more that one file in normal state " + path);
            } else if (cursor.moveToFirst() == true) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } finally {
            cursor.close();
        }

        return -1L;
    }



    /**
     * False when no normal-state row exists; otherwise the row is read again by id, which must
     * give exactly one row, and the result is true only when cacheInvalid holds 0.
     */
    public static boolean isCacheValid(SQLiteDatabase db, String path)
            throws Exception
    {
        long id = getNormalStateFileId(db, path);
        if (id == -1L) {
            return false;
        }
        Cursor cursor = db.rawQuery(
                "SELECT context.* FROM foldersnapshottable context  WHERE _id=?", new String[]
                        { String.valueOf(id) });
        try {
            if ( (cursor == null) || cursor.getCount() != 1) {
                throw new IllegalStateException("Not one element in bse!");
            }

            cursor.moveToFirst();
            return cursor.getInt( cursor.getColumnIndex("cacheInvalid") ) == 0;
        } finally {
            cursor.close();
        }
    }


    /**
     * Stores the revision's serialized bytes on every foldertable row with the lowercased path; a
     * path with no row updates nothing and only the logged count shows it.
     */
    public static void saveFolderRevision(SQLiteDatabase db, String path, BaseRevision revision)
            throws IOException, DataEncoder.DataEncoderException {
        ContentValues updateContent = new ContentValues();
        updateContent.put("revision", revision.toBytes() );

        int count = db.update("foldertable",
                updateContent,
                "fullpathlowcase=?",
                new String[]{path.toLowerCase()});
        CloudLoggerForJ.cLogT(CloudFilesTreeDatabase.class.getName(), () -> "saveFolderRevision updatedCount = " + count);
    }

    /**
     * Does nothing when no normal-state row exists; the boolean is written into cacheInvalid,
     * which isCacheValid later compares with 0.
     */
    public static void setFileCacheInvalid(SQLiteDatabase db, String path, boolean invalid)
            throws Exception
    {
        long id = getNormalStateFileId(db, path);
        if (id == -1L) {
            return;
        }

        ContentValues updateContent = new ContentValues();
        updateContent.put("cacheInvalid", invalid);

        db.update("foldersnapshottable",
                updateContent,
                "_id=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Writes only the state id; repeatCounts is left unchanged.
     */
    public static void setFileState(SQLiteDatabase db, long id, FileState state) {
        setFileStateAndProgress(db, id, state, false);
    }


    /**
     * With nextProgress set, repeatCounts is read and rewritten inside the same transaction as the
     * state, so both values commit together. An exception is logged and rethrown, and
     * endTransaction without setTransactionSuccessful rolls the transaction back.
     */
    public static void setFileStateAndProgress(
            SQLiteDatabase db,
            long id,
            FileState state,
            boolean nextProgress)
    {
        CloudLoggerForJ.cLogT(FileTreeDatabase.class.getName(), () -> "CloudFilesTreeDatabaseHelper:setFileStateAndProgress");
        ContentValues updateContent = new ContentValues();
        updateContent.put("state", state.getId());

        db.beginTransaction();
        try {
            if (nextProgress) {
                int repeats = 0;
                Cursor cursor = db.query(
                        "foldersnapshottable",
                        new String[] { "repeatCounts" },
                        "_id=?",
                        new String[]{String.valueOf(id)},
                        null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        repeats = cursor.getInt(cursor.getColumnIndex("repeatCounts"));
                    }
                } finally {
                    cursor.close();
                }
                // A missing row leaves repeats at 0, so 1 would be written, but the update then
                // matches no row; a stored value of 2 becomes 3.
                ++repeats;
                updateContent.put("repeatCounts", repeats);
            }

            db.update("foldersnapshottable",
                            updateContent,
                            "_id=?",
                            new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();

        } catch(Exception e) {
            CloudLoggerForJ.cLogT(FileTreeDatabase.class.getName(), () -> e.toString());
            throw e;
        } finally {
            db.endTransaction();
        }
    }

}
