/*
 * Exposes the file download cache as a ContentProvider. Query, update, delete and insert run
 * against the table chosen by the matched URI code. Share URIs serve a file's metadata and
 * content, looked up by hex SHA-1 and the current owner. query, getType and openFile first pass
 * the URI through resolveUri: if its last segment is a cached file name, it becomes the share URI
 * for the newest SHA-1 with that name. openFile finds the file by hash and either opens it
 * read-only or streams a copy through a pipe filled by a background thread.
 */
package ru.pelraro.cloud.utils.cache.filecache.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.cache3.DownloadCache;
import app.files.cache.FileCursorReader;
import app.files.cache.FilesCacheHelper;
import app.files.cache.FilesContract;
import app.files.cache.key.CacheKey;
import ru.pelraro.cloud.models.treedb.StreamCopyTask;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.SHA1;
import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CacheFileProvider extends ContentProvider {

    private FilesCacheHelper database;
    private UriMatcher uriMatcher;

    /**
     * Registers the four patterns under one authority, using codes from UriPathEnum so that
     * getPathEnum can map a match back to its enum constant. Returning true reports that the
     * provider loaded.
     */
    @Override
    public boolean onCreate() {
        database = FilesCacheHelper.getInstance(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("ru.pelraro.cloud.filescache", UriPathEnum.FILE.path, UriPathEnum.FILE.code);
        uriMatcher.addURI("ru.pelraro.cloud.filescache", UriPathEnum.FILE_ID.path, UriPathEnum.FILE_ID.code);
        uriMatcher.addURI("ru.pelraro.cloud.filescache", UriPathEnum.FILE_SHARE.path, UriPathEnum.FILE_SHARE.code);
        uriMatcher.addURI("ru.pelraro.cloud.filescache", UriPathEnum.FILE_SHARE_ITEM.path, UriPathEnum.FILE_SHARE_ITEM.code);

        return true;
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder
    ) {
        // Resolution happens before matching, so a URI whose last segment is a known file name is
        // handled as a share URI.
        uri = resolveUri(uri);
        UriPathEnum UriPathEnum = getPathEnum(uri);
        SQLiteDatabase db = database.getReadableDatabase();
        switch (UriPathEnum) {
            case FILE_SHARE:
                return buildShareMetadataCursor(uri, projection, true);
            case FILE_SHARE_ITEM:
                return buildShareMetadataCursor(uri, projection, false);
            case FILE:
                // FILE honours the limit and offset query parameters through getLimitClause.
                return db.query(UriPathEnum.table, projection, selection, selectionArgs, null, null, sortOrder, getLimitClause(uri));
            case FILE_ID:
                // The id from the last path segment is ANDed onto the caller's selection, and its
                // argument goes last so the placeholders line up. Example: selection "name=?" with
                // ["a"] on .../files/7 becomes "(name=?) and (_id =? )" with ["a","7"].
                return db.query(UriPathEnum.table, projection, combineSelection(selection, "_id =? "),
                        concatArrays(selectionArgs, new String[]{uri.getLastPathSegment()}), null, null, sortOrder);
        }
        throw new UnsupportedOperationException("No such table to query");
    }


    @Override
    public String getType(Uri uri) {
        uri = resolveUri(uri);
        UriPathEnum UriPathEnum = getPathEnum(uri);
        switch (UriPathEnum) {
            case FILE_SHARE:
            case FILE_SHARE_ITEM:
                // For share URIs the MIME type is derived from the cached file's name. When no row
                // matches, control falls through to the enum's fixed content type.
                CacheKey file = findFileByUri(uri);
                if (file != null) {
                    return FileUtils.getMimeType(file.getName());
                }
        }
        return UriPathEnum.contentType;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // update, delete and insert do not resolve the URI; they use it only to pick the table and
        // apply the caller's selection as given.
        UriPathEnum UriPathEnum = getPathEnum(uri);
        SQLiteDatabase db = database.getWritableDatabase();
        return db.update(UriPathEnum.table, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriPathEnum UriPathEnum = getPathEnum(uri);
        SQLiteDatabase db = database.getWritableDatabase();
        return db.delete(UriPathEnum.table, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        UriPathEnum UriPathEnum = getPathEnum(uri);
        SQLiteDatabase db = database.getWritableDatabase();
        // With CONFLICT_REPLACE, a row that conflicts with the new values is replaced. Only FILE
        // builds a result URI from the new row id; other codes throw.
        long id = db.insertWithOnConflict(UriPathEnum.table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        switch (UriPathEnum) {
            case FILE:
                return FilesContract.fileUri(id);
            default:
                throw new UnsupportedOperationException("Unknown insert uri: " + uri);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        uri = resolveUri(uri);

        UriPathEnum UriPathEnum = getPathEnum(uri);
        switch (UriPathEnum) {
            case FILE_SHARE:
            case FILE_SHARE_ITEM:
                // For share URIs the last segment is the file's hex SHA-1.
                String fileSha1 = uri.getLastPathSegment();
                if (TextUtils.isEmpty(fileSha1)) {
                    return null;
                }
                DirsProvider dirsProvider = DirsProviderKt.getDirsProvider(getContext().getApplicationContext());
                byte[] hashBytes = SHA1.HexStringToSha1(fileSha1);
                File file = DownloadCache.getInstance().findFileByHash(hashBytes, dirsProvider);
                if (file == null || !file.exists()) {
                    return null;
                }
                try {
                    // Files in the private files dir, or outside app storage, are opened directly.
                    // Only a file in app storage but outside the private dir is copied through a
                    // pipe.
                    boolean isPrivate = FileUtils.isInPrivateFilesDir(getContext(), file);
                    boolean shouldCopy = !isPrivate && FileUtils.isInAppStorage(getContext(), file);
                    return shouldCopy ? openStreamPipe(hashBytes, file) : ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                } catch (NoSuchAlgorithmException | IOException e) {
                    // Failures are logged and the method returns null instead of throwing
                    // FileNotFoundException.
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                }
                return null;
        }
        // FILE and FILE_ID URIs have no file content to open.
        return null;
    }

    /**
     * If the last segment names a cached file of the current owner, returns the share URI that
     * FileUtils builds for its SHA-1. Otherwise returns the URI unchanged.
     */
    private Uri resolveUri(Uri uri) {
        String fileName = uri.getLastPathSegment();
        String sha1 = getSha1ByName(fileName);
        if (sha1 == null) {
            return uri;
        }
        return FileUtils.getShareFileUriNoData(sha1);
    }

    /**
     * UriMatcher returns NO_MATCH (-1) for an unknown URI; fromCode then yields null and the URI
     * is rejected.
     */
    private UriPathEnum getPathEnum(Uri uri) {
        int i = uriMatcher.match(uri);
        UriPathEnum pathEnum = UriPathEnum.fromCode(i);
        if (pathEnum == null) {
            throw new UnsupportedOperationException("Unknown uri with code " + i);
        }
        return pathEnum;
    }

    /**
     * Builds SQLite's "offset,limit" form. Example: limit=20&offset=40 gives "40,20", and limit=20
     * alone gives "20". Without a limit the result is null, so an offset on its own is ignored.
     */
    private String getLimitClause(Uri uri) {
        String limit = uri.getQueryParameter("limit");
        String offset = uri.getQueryParameter("offset");

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(offset)) {
            sb.append(offset);
            sb.append(",");
        }
        return TextUtils.isEmpty(limit) ? null : sb.append(limit).toString();
    }

    private ParcelFileDescriptor openStreamPipe(byte[] hash, final File file) throws IOException, NoSuchAlgorithmException {
        InputStream is = FileUtils.openFileStream(getContext(), file);
        return createPipe(hash, is);
    }

    private ParcelFileDescriptor createPipe(byte[] hash, InputStream is) throws IOException, NoSuchAlgorithmException {
        // A reliable pipe lets the reader find out if the writer closes without a clean close. The
        // write side is wrapped in an auto-closing stream and filled by the copy task on a new
        // thread, while the read side is handed back at once so the caller can read as the copy
        // proceeds.
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createReliablePipe();
        ParcelFileDescriptor readSide = pipe[0];
        ParcelFileDescriptor writeSide = pipe[1];
        ParcelFileDescriptor.AutoCloseOutputStream os = new ParcelFileDescriptor.AutoCloseOutputStream(writeSide);
        StreamCopyTask copyTask = new StreamCopyTask(hash, is, os);
        new Thread(copyTask).start();
        return readSide;
    }

    /**
     * Picks the most recently downloaded row for that name and owner. Returns null if there is no
     * row or if the query fails; failures are logged.
     */
    private String getSha1ByName(String name) {
        if (name == null) {
            return null;
        }
        final String sortOrder;
        sortOrder = "download_date DESC";
        String[] projection = new String[]{"sha1_hex"};
        try (Cursor cursor = database.getReadableDatabase().query(UriPathEnum.FILE.table,
                projection,
                "owner=? and name=? ",
                new String[]{DownloadCache.getCurrentOwner(), name},
                null, null, sortOrder)
        ) {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            CloudLogger.logError(e, "Error while trying to resolve sha1 by name from the cache db", null, false,
                    () -> "Error while trying to resolve sha1 by name from the cache db");
        }
        return null;
    }

    /**
     * The parentheses stop OR terms in the caller's selection from binding to the added condition.
     */
    private String combineSelection(String selection, String newSelection) {
        if (TextUtils.isEmpty(selection)) {
            return newSelection;
        }
        return "(" + selection + ") and (" + newSelection + ")";
    }

    /**
     * Null arrays are skipped, so all-null input gives an empty array. Order is kept, which
     * matters because it matches the order of the placeholders.
     */
    static String[] concatArrays(String[]... arrays) {
        int totalSize = 0;
        for (String[] arr : arrays) {
            if (arr != null) {
                totalSize += arr.length;
            }
        }
        String[] result = new String[totalSize];
        int pos = 0;
        for (String[] arr : arrays) {
            if (arr != null) {
                System.arraycopy(arr, 0, result, pos, arr.length);
                pos += arr.length;
            }
        }
        return result;
    }

    /**
     * With no projection, uses display name and size, plus DATA when req_data_column is set.
     * Requested columns it does not know are dropped. If no file matches, returns an empty cursor
     * with the projection's columns; otherwise returns one row, with DATA holding the URI string
     * itself.
     */
    private Cursor buildShareMetadataCursor(Uri uri, String[] proj, boolean req_data_column) {
        CacheKey file = findFileByUri(uri);

        if (proj == null) {
            if (req_data_column)
                proj = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.DATA};
            else
                proj = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        if (file == null) {
            return new MatrixCursor(proj, 0);
        }
        List<String> cols = new ArrayList<>(proj.length);
        List<Object> values = new ArrayList<>(proj.length);
        for (String col : proj) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols.add(OpenableColumns.DISPLAY_NAME);
                values.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols.add(OpenableColumns.SIZE);
                values.add(file.getSize());
            } else if (MediaStore.MediaColumns.DATA.equals(col) && req_data_column) {
                cols.add(MediaStore.MediaColumns.DATA);
                values.add(uri.toString());
            }
        }

        // If only unknown columns were requested, the single row has no columns.
        MatrixCursor result = new MatrixCursor(cols.toArray(new String[0]), 1);
        result.addRow(values.toArray());

        return result;
    }

    /**
     * Returns the first row that matches the hex SHA-1 and current owner, or null. No sort order
     * is given, so when several rows match, SQLite decides which comes first. The cursor is closed
     * in finally, and query exceptions propagate.
     */
    private CacheKey findFileByUri(Uri uri) {
        CacheKey file = null;
        Cursor cursor = null;
        try {
            cursor = database
                    .getReadableDatabase()
                    .query(
                            UriPathEnum.FILE.table,
                            null,
                            "sha1_hex=? and owner=? ",
                            new String[]{uri.getLastPathSegment(), DownloadCache.getCurrentOwner() },
                            null,
                            null,
                            null
                    );
            if (cursor.moveToFirst()) {
                FileCursorReader reader = new FileCursorReader();
                file = reader.readFile(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return file;
    }
}
