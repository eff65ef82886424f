/*
 * Serves files from the app's report_cache directory to content clients as a ContentProvider. For
 * Uris whose path starts with /wakelocks/, openFile returns the read end of a pipe while a
 * background thread streams the cache file into the write end, and query describes the same file
 * by display name and size. Both map the request to the cache file by taking only the last segment
 * of the Uri path. Insert, update, delete and getType do nothing and return null or 0.
 */
package ru.pelraro.cloud.models.treedb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class SystemFileProvider extends ContentProvider {
    private UriMatcher uriMatcher;

    /**
     * Creates the directory if absent and returns its absolute path; every request's file lookup
     * goes through here.
     */
    public static String getReportCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "report_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }


    public SystemFileProvider() {
    }

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "wakelocks/#", WAKE_LOGS);
        uriMatcher.addURI(AUTHORITY, "logs", LOGS);
        uriMatcher.addURI(AUTHORITY, "tasks", TASKS);

        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        String requestPath = uri.getPath();

        ParcelFileDescriptor output = null;
        final File logsFile = new File(requestPath);

        File reportCacheDir = new File(getReportCacheDir(getContext()));
        // Only the last path segment names the file, so /wakelocks/3 maps to report_cache/3
        // whatever directories the Uri holds.
        final File cacheFile = new File(reportCacheDir, logsFile.getName());

        //prepare
        if (requestPath.startsWith(PATH_WAKE_LOGS)) {
            cLogT(getClass().getName(), () -> "Received request to upload wackelock rules");
            try {
                output = openPipe(cacheFile);
            } catch (Exception ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            }
        }

        // Stays null for any other path or when creating the pipe fails.
        return output;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final String requestPath = uri.getPath();
        final File logsFile = new File(requestPath);
        File reportCacheDir = new File(getReportCacheDir(getContext()));
        final File cacheFile = new File(reportCacheDir, logsFile.getName());
        // Only logged; a missing file still gets a row, and File.length reports 0 for it.
        if (!cacheFile.exists()) {
            cLogT(getClass().getName(), () -> " file  is not existst!!!");
        } else {
            final long size = cacheFile.length();
            cLogT(getClass().getName(), () -> "Wake logs file size " + size);
        }
        if (requestPath.startsWith(PATH_WAKE_LOGS)) {
            // Without a projection both openable columns are returned.
            if (projection == null) {
                projection = new String[]{
                        OpenableColumns.DISPLAY_NAME,
                        OpenableColumns.SIZE
                };
            }
            // Modify columns and values to return.
            List<String> cols = new ArrayList<>(projection.length);
            List<Object> values = new ArrayList<>(projection.length);
            // Requested columns other than display name and size, including _data, are dropped, so
            // the cursor may have fewer columns than asked for.
            for (String column : projection) {
                if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                    cols.add(OpenableColumns.DISPLAY_NAME);
                    values.add(cacheFile.getName());
                } else if (OpenableColumns.SIZE.equals(column)) {
                    cols.add(OpenableColumns.SIZE);
                    values.add(cacheFile.length());
                } else if ("_data".equals(column)) {
                    //skip because not needed!
                }
            }

            // Exactly one row, whose values line up with cols because both lists are filled in the
            // same branch.
            MatrixCursor cursor = new MatrixCursor(cols.toArray(new String[] {}), 1);
            cursor.addRow(values.toArray());
            return cursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns the read side at once while the copy thread fills the pipe, so the reader blocks
     * until data arrives.
     */
    private ParcelFileDescriptor openPipe(File file) throws IOException {
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        ParcelFileDescriptor readSide = pipe[0];
        ParcelFileDescriptor writeSide = pipe[1];
        // AutoCloseOutputStream closes the write descriptor when the stream is closed, which the
        // copy task does in its finally block.
        OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(writeSide);
        Runnable copyTask = new FileCopyTask(file, outputStream);
        // A plain thread per request, not a pool, so concurrent opens each start their own copier.
        new Thread(copyTask).start();
        return readSide;
    }

    private static final int WAKE_LOGS = 0;
    private static final int LOGS = 1;
    private static final int TASKS = 2;
    private static final String AUTHORITY = "ru.pelraro.cloud.sysfiles";
    private static final String PATH_WAKE_LOGS=  "/wakelocks/";

    /**
     * Copies a file into a stream in 8 KB chunks and closes both ends whatever happens; errors are
     * only logged, so the reader just sees a short or empty stream.
     */
    private static class FileCopyTask implements Runnable {

        private final File source;
        private final OutputStream output;

        FileCopyTask(File source, OutputStream output) {
            this.source = source;
            this.output = output;
        }

        @Override
        public void run() {
            final byte[] buffer = new byte[8192];
            int bytes;
            InputStream input = null;
            try {
                input = new BufferedInputStream(new FileInputStream(source));
                // read returns -1 at end of file, ending the loop; a missing source fails at open,
                // before any bytes are written.
                while ((bytes = input.read(buffer)) > 0) {
                    output.write(buffer, 0, bytes);
                }
                output.flush();
            } catch (FileNotFoundException ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            } catch (IOException ex) {
                cLogT(getClass().getName(), () -> ex.toString());
            } finally {
                // closing the write side lets the reader see the end of the pipe
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ex) {
                    cLogT(getClass().getName(), () -> ex.toString());
                }
                try {
                    output.close();
                } catch (IOException ex) {
                    cLogT(getClass().getName(), () -> ex.toString());
                }
            }
        }
    }
}
