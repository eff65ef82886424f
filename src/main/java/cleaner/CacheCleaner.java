package cleaner;

import android.content.Context;
import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.cache3.DownloadCache;
import app.files.cache.FilesContract;

/**
 * Removes from the files cache, rows and files, every file that no owner has read for a month and
 * none keeps for offline access.
 */
public class CacheCleaner {

    private static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(30);

    public void clean(Context context) {
        Map<String, Boolean> stale = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(
                FilesContract.filesUri(),
                new String[]{"sha1_hex", "external_file"},
                "sha1_hex not in (select sha1_hex from files where offline_access != 0 or read_date >= ?)",
                new String[]{String.valueOf(System.currentTimeMillis() - MAX_AGE_MS)},
                null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                stale.put(cursor.getString(0), cursor.getInt(1) != 0);
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, Boolean> file : stale.entrySet()) {
            DownloadCache.getInstance().remove(context, file.getKey(), file.getValue());
        }
    }
}
