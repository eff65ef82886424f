/*
 * Collects cache and disk-space figures and hands them to Analytics. readFileStats aggregates the
 * files table of the files cache database, and readStorageStats measures free space on internal
 * storage and on every other storage location. reportStorageStats merges both maps and reduces
 * them to the values that trackCacheFileStats and updateSdCard take, with valueOrDefault filling
 * in missing keys.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.files.cache.FilesCacheHelper;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.utils.FileUtils;

import vk.team.cloud.logger.facade.CloudLogger;

public class StorageStatsReporter {

    /**
     * Returns an empty map when the query yields no row. Otherwise filesTotalSize holds the sum of
     * the progress column and fileAvgSize the average of the size column, both read as longs.
     */
    private Map<String, Long> readFileStats(Context context) {
        SQLiteDatabase db = FilesCacheHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT sum(progress) as filesTotalSize, avg(size) as fileAvgSize FROM files", null);

            Map<String, Long> stats = new HashMap<>();
            if (cursor.moveToFirst()) {
                stats.put("filesTotalSize", cursor.getLong(cursor.getColumnIndex("filesTotalSize")));
                stats.put("fileAvgSize", cursor.getLong(cursor.getColumnIndex("fileAvgSize")));
            }

            return stats;
        } finally {
            // Closing in finally releases the cursor even when the query or a column read throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns defaultValue both for an absent key and for a key mapped to null. reportStorageStats
     * passes null as the default to test whether an SD-card entry exists.
     */
    private Long valueOrDefault(Map<String, Long> m, String key, Long defaultValue) {
        Long value = m.get(key);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    private Map<String, Long> readStorageStats(Context context) {
        Map<String, File> locations = FileUtils.getAllStorageLocations(context);
        File externalFilesDir = context.getExternalFilesDir(null);
        File filesDir = context.getFilesDir();
        boolean foundSdCard = false;
        long sdCardFreeSize = 0;
        long sdCardTotalSize = 0;
        for (Map.Entry<String, File> location : locations.entrySet()) {
            try {
                File potentialSdCard = location.getValue();
                // A location whose path is a string prefix of the app's files directory or
                // external files directory holds the app's own storage and is skipped. For
                // example, /storage/emulated/0 is skipped when the external files dir lies under
                // it, while a separate card mount is counted.
                if (filesDir.getAbsolutePath().startsWith(potentialSdCard.getAbsolutePath())
                    || (externalFilesDir != null
                        && externalFilesDir.getAbsolutePath().startsWith(potentialSdCard.getAbsolutePath()))) {
                    continue;
                }
                // The flag is set before the sizes are read, so a location that throws while being
                // measured still marks an SD card as found, carrying only what was added before
                // the throw.
                foundSdCard = true;
                sdCardFreeSize += FileUtils.getAvailableBytes(location.getValue());
                sdCardTotalSize += FileUtils.getTotalSpace(location.getValue());
            } catch (Exception e) {
                CloudLogger.logDebug("", null, false, () -> e.toString());
            }
        }

        Map<String, Long> result = new HashMap<>();
        // internalFreeSize is always present; the SD-card keys appear only when some other
        // location was counted.
        result.put("internalFreeSize", FileUtils.getAvailableBytes(filesDir));
        if (foundSdCard) {
            result.put("sdCardFreeSize", sdCardFreeSize);
            result.put("sdCardTotalSize", sdCardTotalSize);
        }

        return result;
    }

    public void reportStorageStats(Context c) {
        c = c.getApplicationContext();
        Map<String, Long> statistics = readFileStats(c);
        statistics.putAll(readStorageStats(c));
        // Reported free space is internal plus SD-card free bytes, with the SD figure defaulting
        // to 0. For example, 5 GB internal with no card gives 5 GB and false for the card flag.
        Analytics.getInstance().trackCacheFileStats(
                valueOrDefault(statistics, "filesTotalSize", 0L),
                valueOrDefault(statistics, "fileAvgSize", 0L),
                valueOrDefault(statistics, "internalFreeSize", 0L)
                        + valueOrDefault(statistics, "sdCardFreeSize", 0L),
                valueOrDefault(statistics, "sdCardFreeSize", null) != null);

        Analytics.getInstance().updateSdCard(valueOrDefault(statistics, "sdCardTotalSize", 0L));
    }
}
