/*
 * Builds content Uris for the file cache. filesUri appends "files" to the base Uri, and
 * fileUri(42) appends "files/42". PROJECTION names seven columns.
 */
package app.files.cache;

import android.net.Uri;

public class FilesContract {
    public static String[] PROJECTION = {"read_date", "sha1_hex", "sha1", "offline_access", "owner", "size", "external_file"};

    public static Uri fileUri(long id) {
        return FilesCacheHelper.CONTENT_URI.buildUpon().appendPath("files").appendPath(String.valueOf(id)).build();
    }

    public static Uri filesUri() {
        return FilesCacheHelper.CONTENT_URI.buildUpon().appendPath("files").build();
    }
}
