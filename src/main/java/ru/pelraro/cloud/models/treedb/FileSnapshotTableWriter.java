/*
 * Mirrors a listing of cloud folders and files into SQLite snapshot tables, and reads rows back as
 * CloudFile objects. Writing happens in two stages. First a temp table is created and filled row
 * by row: compileInsertStatement builds one parameterised insert, and bindObject and bindValues
 * bind each object and execute the statement themselves. Then updateSnapshotTableWithCancel merges
 * the temp table into the main table for one parent folder by deleting, replacing and inserting,
 * and finally drops the temp table. The parameter positions used when binding must match the
 * column order of compileInsertStatement, and the isFolder flag must be the same at compile time
 * and at bind time.
 */
package ru.pelraro.cloud.models.treedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.MountedFoldersListRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.TimeValidator;
import ru.pelraro.cloud.utils.UInteger64;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileSnapshotTableWriter {
    /**
     * Builds a CloudFile from the cursor's current row using the cached column indexes. The
     * attributes, name, modified_time, fullpath, size, sha1 and mime_type columns must all be
     * present. The parent CloudFolder is a bare object with id 0 and null extras, built only from
     * the path rather than loaded from the folder table.
     */
    public static CloudFile fromCursor(Cursor c, FileSnapshotTableWriter.ColumnIndexes indexes) {
        int attr = c.getInt(indexes.attributesIndex);
        String name = c.getString(indexes.nameIndex);
        // modified_time is stored in whole seconds because bindObject divides by 1000, so it is
        // scaled back to milliseconds here: 1700000000 becomes 1700000000000.
        Date modified_time = new Date(c.getLong(indexes.modifiedTimeIndex) * 1000);
        String fullpath = c.getString(indexes.fullpathIndex);
        // Some rows hold the file's own path in fullpath. A case-insensitive suffix match on the
        // name detects that case, and the path is passed through getParentDirectorySafe before the
        // folder is built from it.
        if (fullpath.toLowerCase().endsWith(name.toLowerCase())) {
            fullpath = CloudFileSystemObject.getParentDirectorySafe(fullpath);
        }
        long size = c.getLong(indexes.sizeIndex);
        byte[] sha1 = c.getBlob(indexes.sha1Index);
        int         mima_type            = c.getInt(indexes.mimeTypeIndex);
        String folder_name = CloudFileSystemObject.getNameFromPath(fullpath);
        CloudFolder cloudFolder = new CloudFolder(0, folder_name, fullpath, null, null);
        CloudFile cloudFile = new CloudFile(attr, name, modified_time,
                cloudFolder,
                new UInteger64(size), sha1, mima_type);
        return cloudFile;
    }

    /**
     * Clears all bindings and binds a full row in one call. Because bindValues ends with execute,
     * calling this inserts a row rather than merely preparing one. Positions that bindValues never
     * sets, namely folderType, revision and 14 to 17, stay NULL.
     */
    public static void clearAndBind(SQLiteStatement stm, boolean isFolder, long parentFolderId, String name, UInteger64 size, int flags, long mtime, byte[] sha1, byte[] hash) {
        stm.clearBindings();
        bindValues(stm, isFolder, parentFolderId, name, size, flags, mtime, sha1, hash);
    }

    /**
     * Binds one CloudFolder or CloudFile to the temp-table insert and executes it through
     * bindValues. Positions follow compileInsertStatement: 1 name, 2 nameLowcase, 3 isfolder, 4
     * folderType, 5 parent_folder_id, 6 state, 7 attributes, 8 size, 9 sha1, 10 modified_time, 11
     * mime_type, 12 revision and 13 nodeId. With isFolder there are also 14 fullpath, 15
     * fullpathlowcase, 16 owneremail and 17 rights.
     */
    public static void bindObject(SQLiteStatement stm, boolean isFolder, CloudFileSystemObject obj, long parentId) throws IOException, DataEncoder.DataEncoderException {
        // Clearing first resets every position to NULL, so a revision or mount name bound for the
        // previous object cannot carry over into this row.
        stm.clearBindings();

        if (obj instanceof CloudFolder) {
            // Positions 14 to 17 exist only in a statement compiled with isFolder true. On the
            // 13-parameter statement they would be out of range, so this flag must match the one
            // used at compile time.
            if (isFolder) {
                stm.bindString(14, obj.getPath());
                stm.bindString(15, obj.getPath().toLowerCase());
                // Only mounted folders fill owneremail (16) with mountName and rights (17) with
                // the rights mask; other folders leave both NULL.
                if (obj instanceof MountedFoldersListRequest.MountedFolder) {
                    stm.bindString(16, ((MountedFoldersListRequest.MountedFolder) obj).mountName);
                    stm.bindLong(17, ((MountedFoldersListRequest.MountedFolder) obj).rights.getMask());
                }
            }
            CloudFolder folder = (CloudFolder)obj;
            // folderType is bound here and not in bindValues, so file rows never get it and it
            // stays NULL.
            stm.bindLong(4, folder.folderType.getCode());
            // A folder's size column receives its freeSpace and its sha1 is null. On the folder
            // path bindValues ignores the mtime and hash arguments.
            bindValues(stm, true, parentId, obj.name, folder.freeSpace, obj.flags, 0L, null, obj.hash);
        } else {
            CloudFile file = (CloudFile)obj;
            if (file.revision != null) {
                stm.bindBlob(12, file.revision.toBytes());
            }
            if (isFolder) {
                String path = file.getPath();
                stm.bindString(14, path);
                stm.bindString(15, path.toLowerCase());
            }

            // Dates are stored in whole seconds with the milliseconds truncated, so 1700000000999
            // ms becomes 1700000000. file.size must be non-null, because bindValues calls
            // longValue on it for files.
            bindValues(stm, false, parentId, obj.name, file.size, file.flags, file.date.getTime() / 1000, file.data, obj.hash);
        }
    }

    /**
     * Binds the columns that folders and files share and then executes the statement, so each
     * successful call inserts one row. Every row gets the NORMAL_NEW state at position 6, and the
     * merge later copies that state into the main table for any changed row.
     */
    private static void bindValues(final SQLiteStatement stm, final boolean isFolder, final long parentId, final String name, final UInteger64 size, final int flags, final long mtime, final byte[] sha1, final byte[] hash) {
        int    uploadStatus            = FileState.NORMAL_NEW.getId();
        stm.bindString(1, name);
        stm.bindString(2, name.toLowerCase());
        stm.bindLong(5, parentId);
        stm.bindLong(7, flags);
        stm.bindLong(6, uploadStatus);
        // Folder rows get isfolder 1, a size of the passed value or 0 when it is null,
        // modified_time (position 10) fixed at 0 and mime_type (position 11) fixed at 1000,
        // whatever mtime was passed in.
        if (isFolder) {
            int state_code = 0;
            int is_preview_available = 1000;
            stm.bindLong(3, 1);
            stm.bindLong(8, size != null ? size.longValue() : 0);
            stm.bindLong(10, state_code);
            stm.bindLong(11, is_preview_available);
        } else {
            int    is_preview_available = 0;
            // For files, mime_type comes from FileUtils.getFileKind(name). If that throws, the row
            // is still inserted with 0 and the exception is only logged.
            try {
                is_preview_available = FileUtils.getFileKind(name);
            } catch (Exception e) {
                CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> e.toString());
            }
            stm.bindLong(3, 0);
            // File rows require a non-null size. sha1 must also be non-null, because
            // SQLiteStatement.bindBlob rejects null.
            stm.bindLong(8, size.longValue());
            stm.bindBlob(9, sha1);
            // The hash goes to nodeId (13) only when it is present; otherwise the column stays
            // NULL from clearBindings.
            if (hash != null) {
                stm.bindBlob(13, hash);
            }
            // storeDownloadSnapshot returns mtime unchanged, so modified_time holds the seconds
            // value. The call also records a time record as a side effect.
            stm.bindLong(10, storeDownloadSnapshot(name, size.intValue(), mtime, sha1));
            stm.bindLong(11, is_preview_available);
        }

        stm.execute();
    }


        /**
         * Inserts every object of the collection into the temp table under parentId, depth first.
         * With insertSubFolders, each folder's own row is written before its children. Its path is
         * then resolved to a foldertable id, created if absent, and that id becomes the children's
         * parent_folder_id. Each recursion level compiles and closes its own statement.
         */
        private static void insertRecursive(boolean isFolder, Collection<CloudFileSystemObject> objects, SQLiteDatabase db, String tempTable, long parentId, CancelInterface cancelInterface, boolean insertSubFolders) throws Exception {
            System.currentTimeMillis();
            SQLiteStatement stm = compileInsertStatement(db, tempTable, isFolder);
            try {
                for (final CloudFileSystemObject obj : objects) {
                    // Cancellation is checked before each object. After a cancel, the rows already
                    // inserted stay in the temp table and CancelException reaches the caller.
                    throwIfCancelled(cancelInterface);
                    bindObject(stm, isFolder, obj, parentId);
                    if (obj instanceof CloudFolder && insertSubFolders) {
                        // A null revision is passed here, so an existing folder row keeps the
                        // revision it has stored.
                        long folderId = FolderTable.getOrCreateFolderId(obj.getPath(), null, db);
                        CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "Process subfolder "+obj.getPath() + " parent folder id = " + folderId);
                        insertRecursive(isFolder, ((CloudFolder) obj).children, db, tempTable, folderId, cancelInterface, insertSubFolders);
                    }
                }
            } finally {
                // Closing in finally releases the compiled statement even when a bind or a nested
                // level throws.
                stm.close();
            }

        }


        /**
         * Holds wall-clock millisecond stamps for the four phases of
         * updateSnapshotTableWithCancel; end minus start is that phase's duration. If a
         * CancelException stops the update, the later phases keep their previous values, which are
         * 0 for a new object.
         */
        public static class TableUpdateTimings {
            public long deleteStartTime = 0;
            public long deleteEndTime = 0;

            public long replaceStartTime = 0;
            public long replaceEndTime = 0;

            public long insertStartTime = 0;
            public long insertEndTime = 0;

            public long dropStartTime = 0;
            public long dropEndTime = 0;
        }

        /**
         * Looks up each column position once per cursor, so per-row reads avoid name lookups.
         * Columns the cursor lacks get -1 from getColumnIndex, and fromCursor needs only the
         * columns it reads to be valid.
         */
        public static class ColumnIndexes
        {
            public final int nameIndex;
            public final int stateIndex;
            public final int stateCodeIndex;
            public final int stateRawDataIndex;
            public final int progressIndex;
            public final int attributesIndex;
            public final int sizeIndex;
            public final int sha1Index;
            public final int nodeIdIndex;
            public final int modifiedTimeIndex;
            public final int localFileNameIndex;
            public final int fullpathIndex;
            public final int selectionIndex;
            public final int folderTypeIndex;
            public final int treeIdIndex;
            public final int idIndex;
            public final int isHeaderIndex;
            public final int headerTitleIndex;
            public final int mimeTypeIndex;
            public final int nameLowcaseIndex;
            public final int isfolderIndex;

            public ColumnIndexes(Cursor cursor) {
                nameIndex = cursor.getColumnIndex("name");
                stateIndex = cursor.getColumnIndex("state");
                stateCodeIndex = cursor.getColumnIndex("state_code");
                stateRawDataIndex = cursor.getColumnIndex("state_raw_data");
                progressIndex = cursor.getColumnIndex("progress");
                attributesIndex = cursor.getColumnIndex("attributes");
                sizeIndex = cursor.getColumnIndex("size");
                sha1Index = cursor.getColumnIndex("sha1");
                nodeIdIndex = cursor.getColumnIndex("nodeId");
                modifiedTimeIndex = cursor.getColumnIndex("modified_time");
                localFileNameIndex = cursor.getColumnIndex("local_file_name");
                fullpathIndex = cursor.getColumnIndex("fullpath");
                selectionIndex = cursor.getColumnIndex("selection");
                folderTypeIndex = cursor.getColumnIndex("folderType");
                treeIdIndex = cursor.getColumnIndex("treeId");
                idIndex = cursor.getColumnIndex("_id");
                isHeaderIndex = cursor.getColumnIndex("isHeader");
                headerTitleIndex = cursor.getColumnIndex("headerTitle");
                mimeTypeIndex = cursor.getColumnIndex("mime_type");
                nameLowcaseIndex = cursor.getColumnIndex("nameLowcase");
                isfolderIndex = cursor.getColumnIndex("isfolder");          }
        }


        /**
         * Runs the merge with no selection filter (-1) and no cancellation.
         */
        public static void updateSnapshotTable(boolean isFolder, SQLiteDatabase db, String mainTable, String tempTable, TableUpdateTimings timings, long parentFolderId) throws CancelException {
            updateSnapshotTableWithCancel(isFolder, db, mainTable, tempTable, timings, parentFolderId, -1, null);
        }

        /**
         * Merges tempTable into mainTable for the rows under parentFolderId and then drops
         * tempTable. Rows match by fullpathlowcase when isFolder is set and by nameLowcase
         * otherwise. For example, with settled states, main holds a, b and c while temp holds b, c
         * and d: a is deleted, b and c are rewritten only if a compared field differs, and d is
         * inserted. Nothing here opens a transaction, so unless the caller holds one, steps
         * finished before a CancelException stay applied.
         */
        public static void updateSnapshotTableWithCancel(boolean isFolder, SQLiteDatabase db, String mainTable, String tempTable, TableUpdateTimings timings, long parentFolderId, long selection, CancelInterface cancelInterface) throws CancelException {
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable started");
            throwIfCancelled(cancelInterface);
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 1");
            // Rows in these uploading or folder-creating states are local work in progress. The
            // delete step skips them, so a listing that does not yet contain them cannot remove
            // them.
            final String notReallyCompletedFilesList = FileState.UPLOADING.getId() + "," + FileState.UPLOADING_ERROR.getId()
                    + "," + FileState.WAIT_UPLOADING.getId() + "," + FileState.CREATING_FOLDER.getId();
            final String deleteSelectionSelectionPart = " FROM " + mainTable + " WHERE " +
                    "parent_folder_id" + "=" + parentFolderId + " AND " +
                    "state" + " NOT IN (" + notReallyCompletedFilesList + ") ";
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 2");
            String deleteSelectionPart = deleteSelectionSelectionPart;
            // When a selection is given, rows whose selection equals it are kept. A NULL selection
            // makes the != test unknown in SQL, so those rows are kept as well.
            if (selection != -1) {
                deleteSelectionPart += " AND " + "selection" + " !=" + String.valueOf(selection);
            }

            // Only rows missing from the new listing are deleted. bindObject always fills the key
            // column, but a NULL key in the temp table would make NOT IN match no row, and then
            // nothing would be deleted.
            deleteSelectionPart += " AND " + ( isFolder ? "fullpathlowcase" : "nameLowcase" )+
                                                    " NOT IN " + "(SELECT " + ( isFolder ? "fullpathlowcase" : "nameLowcase" ) + " FROM " + tempTable + " )";

            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 3");
            timings.deleteStartTime = System.currentTimeMillis();
            String deleteDBRows = "DELETE FROM " + mainTable + " WHERE " + "_id" + " IN (SELECT " + "_id" + deleteSelectionPart + ")";
            db.execSQL(deleteDBRows);
            timings.deleteEndTime = System.currentTimeMillis();

            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 4");
            // Finds update candidates: a temp row a and a main row b with the same key under
            // parentFolderId, where b is in a settled state and at least one listed field differs.
            // Fields compared with IS NOT (treeId, sha1, nodeId) count a change to or from NULL,
            // while != comparisons do not. b keeps its _id and selection, and everything else
            // comes from a. cacheInvalid becomes true when sha1 changed and stays true once set.
            String replaceSelectionPart = "SELECT b._id" +
                    ",b.selection" +
                    ",a.isfolder" +
                    ",a.folderType" +
                    ",a.treeId" +
                    ",a.name" +
                    ",a.nameLowcase" +
                    (isFolder ? ",a.fullpath" : "") +
                    (isFolder ? ",a.fullpathlowcase" : "") +
                    (isFolder ? ",a.owneremail" : "") +
                    (isFolder ? ",a.rights" : "") +
                    ",a.parent_folder_id" +
                    ",a.size" +
                    ",a.attributes" +
                    ",a.state" +
                    ",a.state_code" +
                    ",a.sha1" +
                    ",a.nodeId" +
                    ",a.revision" +
                    ",a.progress" +
                    ",a.modified_time" +
                    ",a.local_file_name" +
                    ",a.mime_type" +
                    ",((a.sha1 IS NOT b.sha1)" +
                    " OR b.cacheInvalid) AS cacheInvalid" +
                    ",a.uploadingtype" +
                    ",a.mediaid" +
                    ",a.repeatCounts" +
                    " FROM " + tempTable + " AS a INNER JOIN " + mainTable + " AS b" +
                    " ON  b.parent_folder_id = " + String.valueOf(parentFolderId) +
                    (isFolder ? " AND b.fullpathlowcase=a.fullpathlowcase" : " AND b.nameLowcase=a.nameLowcase")
                    +
                    " WHERE b.state IN (" + FileState.NORMAL_NEW.getId() + "," + FileState.COMPLETE_UPLOAD.getId() + "," + FileState.CREATING_FOLDER.getId() + "," + FileState.CREATING_FOLDER_ERROR.getId() + ")" +
                    " AND ( " +
                    "\ta.mime_type!=b.mime_type"
                    + " OR a.name!=b.name"
                    + " OR a.treeId IS NOT b.treeId"
                    + " OR a.modified_time!=b.modified_time"
                    + " OR a.sha1 IS NOT b.sha1"
                    + " OR a.nodeId IS NOT b.nodeId"
                    + " OR a.attributes!=b.attributes"
                    + " OR a.size!=b.size"
                    + " OR a.folderType!=b.folderType"
                    + (isFolder ? " OR a.rights!=b.rights" : "")
                    + " )";

            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 5");
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 6");
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 7");

            // Because each selected row carries an existing _id, REPLACE swaps the matched row in
            // place and the id survives. This column list must stay in the same order as
            // replaceSelectionPart.
            String updateRequest = "REPLACE INTO " + mainTable +
                    " ("
                    + "_id"
                    + ",selection"
                    + ",isfolder"
                    + ",folderType"
                    + ",treeId"
                    + ",name"
                    + ",nameLowcase"
                    + (isFolder ? ",fullpath" : "")
                    + (isFolder ? ",fullpathlowcase" : "")
                    + (isFolder ? ",owneremail" : "")
                    + (isFolder ? ",rights" : "")
                    + ",parent_folder_id"
                    + ",size"
                    + ",attributes"
                    + ",state"
                    + ",state_code"
                    + ",sha1"
                    + ",nodeId"
                    + ",revision"
                    + ",progress"
                    + ",modified_time"
                    + ",local_file_name"
                    + ",mime_type"
                    + ",cacheInvalid"
                    + ",uploadingtype"
                    + ",mediaid"
                    + ",repeatCounts"
                    + ") " + replaceSelectionPart;

            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 7.1");
            // This is the last cancel point before rows are rewritten; the delete has already run.
            throwIfCancelled(cancelInterface);
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 7.2");
            timings.replaceStartTime = System.currentTimeMillis();
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 7.3");
            final String updatedQuery = updateRequest;
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateRequest = " + updatedQuery);

            db.execSQL(updateRequest);
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 7.4");
            timings.replaceEndTime = System.currentTimeMillis();
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 8");
            // Anti-join: only temp rows with no main row of the same parent and lowercase name get
            // inserted. Folder tables match by fullpathlowcase instead, as the other steps do.
            String insertSelectionPart = " SELECT a.isfolder" +
                    ",a.folderType" +
                    ",a.treeId" +
                    ",a.name" +
                    ",a.nameLowcase" +
                    (isFolder ? ",a.fullpath" : "") +
                    (isFolder ? ",a.fullpathlowcase" : "") +
                    (isFolder ? ",a.owneremail" : "") +
                    (isFolder ? ",a.rights" : "") +
                    ",a.parent_folder_id" +
                    ",a.size" +
                    ",a.sha1" +
                    ",a.nodeId" +
                    ",a.revision" +
                    ",a.attributes" +
                    ",a.progress" +
                    ",a.modified_time" +
                    ",a.state" +
                    ",a.state_code" +
                    ",a.local_file_name" +
                    ",a.mime_type" +
                    ",a.cacheInvalid" +
                    " FROM " + tempTable + " AS a " +
                    " LEFT JOIN " + mainTable + " AS b " +
                    " USING(parent_folder_id," + (isFolder ? "fullpathlowcase" : "nameLowcase") + ")" +
                    " WHERE b.parent_folder_id IS NULL";
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 9");
            // The insert runs after the replace, so main rows in in-progress states, which were
            // neither deleted nor replaced, still block a temp row with the same key, and the
            // local row wins. _id, selection, uploadingtype, mediaid and repeatCounts are not
            // listed, so the main table assigns them as it does for any omitted column.
            final String insertRequest = "INSERT INTO " + mainTable
                    + " ("
                    + "isfolder"
                    + ",folderType"
                    + ",treeId"
                    + ",name"
                    + ",nameLowcase"
                    + (isFolder ? ",fullpath" : "")
                    + (isFolder ? ",fullpathlowcase" : "")
                    + (isFolder ? ",owneremail" : "")
                    + (isFolder ? ",rights" : "")
                    + ",parent_folder_id"
                    + ",size"
                    + ",sha1"
                    + ",nodeId"
                    + ",revision"
                    + ",attributes"
                    + ",progress"
                    + ",modified_time"
                    + ",state"
                    + ",state_code"
                    + ",local_file_name"
                    + ",mime_type"
                    + ",cacheInvalid"
                    + ") " + insertSelectionPart;
            throwIfCancelled(cancelInterface);
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 10");
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "FolderUpdateTask:run insert new values \n" + insertRequest);
            timings.insertStartTime = System.currentTimeMillis();
            db.execSQL(insertRequest);
            timings.insertEndTime = System.currentTimeMillis();
            // A cancel seen here leaves the merge complete but tempTable still in place.
            throwIfCancelled(cancelInterface);
            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable 11");
            timings.dropStartTime = System.currentTimeMillis();
            // The drop is reached only when every step and every cancel check has passed;
            // otherwise tempTable remains.
            db.execSQL("DROP TABLE " + tempTable);
            timings.dropEndTime = System.currentTimeMillis();

            CloudLoggerForJ.cLogT(FileSnapshotTableWriter.class.getName(), () -> "updateFolderSnapshotTableFromTempTable completed");
        }

        /**
         * Creates the temp table and fills it. Folder mode creates it with createSharedFilesTable
         * to fit the 17-column insert, and file mode with createSnapshotTableWithForeignKey.
         * Indexes are added after the rows, using createSharedFilesIndexes in both modes.
         */
        private static void refreshSnapshot(boolean isFolder, Collection<CloudFileSystemObject> objects, SQLiteDatabase db, String tempTable, long parentId, CancelInterface cancelInterface, boolean insertSubFolders) throws Exception {
            if (isFolder) {
                CloudFilesTreeDatabase.createSharedFilesTable(db, tempTable);
            } else {
                CloudFilesTreeDatabase.createSnapshotTableWithForeignKey(db, tempTable);
            }
            insertRecursive(isFolder, objects, db, tempTable, parentId, cancelInterface, insertSubFolders);

            CloudFilesTreeDatabase.createSharedFilesIndexes(db, tempTable);
        }

        /**
         * A null CancelInterface means the operation cannot be cancelled.
         */
        private static void throwIfCancelled(CancelInterface cancelInterface) throws CancelException {
            if (cancelInterface != null) {
                if (cancelInterface.isCancelled()) {
                    throw new CancelException();
                }
            }
        }


        public static void writeSnapshot(Collection<CloudFileSystemObject> objects, SQLiteDatabase db, String tempTable, long parentId) throws Exception {
            writeSnapshotWithCancel(objects, db, tempTable, parentId, null);
        }

        /**
         * Always works in folder mode, with the 17-column insert and later matching by
         * fullpathlowcase, and never descends into children. It only fills tempTable and does not
         * merge it into the main table.
         */
        public static void writeSnapshotWithCancel(Collection<CloudFileSystemObject> objects, SQLiteDatabase db, String tempTable, long parentId, CancelInterface cancelInterface) throws Exception {
            refreshSnapshot(true, objects, db, tempTable, parentId, cancelInterface, false);
        }

        /**
         * Compiles the insert into tempTable with 13 placeholders, or 17 when isFolder is set. The
         * order of the column names here fixes the numeric positions that bindObject and
         * bindValues use. The caller owns the returned statement and must close it.
         */
        public static SQLiteStatement compileInsertStatement(SQLiteDatabase db, String tempTable, boolean isFolder) {
            final String query = "INSERT INTO " + tempTable + " ("
                    + "name"
                    + ",nameLowcase"
                    + ",isfolder"
                    + ",folderType"
                    + ",parent_folder_id"
                    + ",state"
                    + ",attributes"
                    + ",size"
                    + ",sha1"
                    + ",modified_time"
                    + ",mime_type"
                    + ",revision"
                    + ",nodeId"
                    + (isFolder ? ",fullpath,fullpathlowcase,owneremail,rights" : "")
                    + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" + (isFolder ? ",?,?,?,?" : "") + ")";
            SQLiteStatement stm = db.compileStatement(query);
            return stm;
        }

        /**
         * Applies a time record under "downloading_snapshot" when TimeValidator allows mtime. It
         * always returns mtime as given, and that value becomes the stored modified_time.
         */
        private static long storeDownloadSnapshot(final String name, final int size, final long mtime, final byte[] sha1) {
            final TimeValidator timeValidator = TimeValidator.getInstance();
            if (timeValidator.isAllowed(mtime)) {
                timeValidator.applyTimeRecord(TimeValidator.createTimeRecord(name, size, mtime, sha1), "downloading_snapshot");
            }
            return mtime;
        }

}
