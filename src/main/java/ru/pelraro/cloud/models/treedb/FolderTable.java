/*
 * Maps a folder path to its row id in foldertable, creating the row when none exists and storing a
 * revision when one is given. The lookup is case-insensitive through fullpathlowcase, so "/Docs"
 * and "/docs" resolve to the same id.
 */
package ru.pelraro.cloud.models.treedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FolderTable {

    /**
     * Returns the id of the first row whose fullpathlowcase equals the lowercased path. A new row
     * keeps the casing passed in and gets foldertype 0. A non-null receivedRevision is written in
     * both branches, while null leaves an existing revision untouched.
     */
    public static long getOrCreateFolderId(String fullPath, BaseRevision receivedRevision, SQLiteDatabase db) throws Exception{
        ContentValues cv = new ContentValues();
        Cursor cursor = db.query("foldertable", null, "fullpathlowcase" +"=?",
                new String[]{ fullPath.toLowerCase()}, null, null, null);
        long id = -1;
        try {
            if(cursor.getCount() == 0){
                CloudLoggerForJ.cLogT(FolderTable.class.getName(), () -> "No record for " + fullPath + " in folder table. Create it");

                cv.clear();
                cv.put("fullpath",fullPath);
                cv.put("fullpathlowcase",fullPath.toLowerCase());
                cv.put("foldertype",0);
                if(receivedRevision != null) {
                    CloudLoggerForJ.cLogT(FolderTable.class.getName(), () -> "CloudFilesTreeService:updateFolder " + receivedRevision);
                    cv.put("revision", receivedRevision.toBytes());
                }
                id = db.insert("foldertable", null, cv);
                // insert reports failure as -1. That is turned into an exception, so a caller
                // never receives -1 as an id.
                if(id == -1) {
                    throw new Exception("CloudService:updateFolder parent folder was not found!");
                }
            }else{
                cursor.moveToFirst();
                id = cursor.getLong(cursor.getColumnIndex("_id"));
                // The stored revision is read only for the log line that follows.
                BaseRevision folderRevision = BaseRevision.fromBytes(cursor.getBlob(cursor.getColumnIndex("revision")));
                CloudLoggerForJ.cLogT(FolderTable.class.getName(), () -> "CloudFilesTreeService:updateFolder folder " + fullPath + " revision in DB = " + folderRevision);
                CloudLoggerForJ.cLogT(FolderTable.class.getName(), () -> "CloudFilesTreeService:updateFolder receivedRevision = " + receivedRevision);
                if(receivedRevision != null) {
                    cv.clear();
                    cv.put("revision", receivedRevision.toBytes());
                    // An update count other than 1 is only logged, and the id is still returned.
                    if (db.update("foldertable", cv, "_id" + "=?",
                            new String[]{String.valueOf(id)}) != 1) {
                        CloudLoggerForJ.cLogT(FolderTable.class.getName(), () -> "CloudFilesTreeService:updateFolder folder info was not updated!!!");
                    }
                }
            }
            long finalId = id;
            CloudLoggerForJ.cLogT(FolderTable.class.getName(), () -> "id for folder " + fullPath + " = " + finalId);
        } finally {
            // The cursor is closed on every path, including when the exception is thrown.
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }
}
