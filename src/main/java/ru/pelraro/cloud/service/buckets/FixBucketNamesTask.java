/*
 * Rebuilds the bucket table from the current media bucket lists and re-activates the buckets that
 * were active before, matching each by its position in name-sorted order. Active buckets are read
 * before the table is cleared, because rebuildBuckets wipes them. Any exception clears the bucket
 * table.
 */
package ru.pelraro.cloud.service.buckets;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.pelraro.cloud.models.treedb.BucketDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FixBucketNamesTask extends NetworkTask {

    public FixBucketNamesTask(Context context,
                                UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
    }

    @Override
    public void execute() throws CancelException
    {
        CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
        SQLiteDatabase dataBase = db.getWritableDatabase();
        try {
            // A null result skips everything, so the table is neither rebuilt nor cleared.
            List<Pair<Long, String>> knownBuckets = BucketDatabase.getActiveBucketsWithNames(dataBase);
            if (knownBuckets != null) {
                List<Long> ids = FileUtils.getMediaBucketIds(context);
                List<String> names = FileUtils.getMediaBucketNames(context);
                // Both lists are sorted by name, case-insensitively, so that equal indexes pair an
                // id with its name again. The id comparator reads the original, unsorted id and
                // name lists.
                final List<Long> preSortedIds = new ArrayList<>(ids);
                final List<String> preSortedNames = new ArrayList<>(names);

                Collections.sort(preSortedIds, new Comparator<Long>() {
                    @Override
                    public int compare(Long o1, Long o2) {
                        // For example, ids [7, 3] with names ["b", "A"] sort to [3, 7], and the
                        // names sort to ["A", "b"], so index 0 pairs 3 with "A". Each comparison
                        // searches the lists with indexOf, so the cost grows with the square of
                        // the list length.
                        return names.get(ids.indexOf(o1)).compareToIgnoreCase(names.get(ids.indexOf(o2)));
                    }
                });
                Collections.sort(preSortedNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareToIgnoreCase(o2);
                    }
                });
                // Clears and refills the table before re-activation; the loop below then works
                // from the list read before the clear.
                rebuildBuckets(dataBase);
                for (Pair<Long, String> known : knownBuckets) {
                    long knownId = known.first;
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "autoupload current: " + known.first + " " + known.second);
                    // A known id that is no longer in MediaStore is skipped.
                    int knownIndex = preSortedIds.indexOf(knownId);
                    if (knownIndex < 0) {
                        continue;
                    }
                    // The name at the same sorted position as the known id; expectedId below is
                    // used only in the log line.
                    String expectedName = preSortedNames.get(knownIndex);
                    final long expectedId = ids.get(names.indexOf(expectedName));
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "autoupload fix expected: " + expectedId + " " + expectedName);
                    // Activation is by name, since the rebuilt rows may not keep the previous
                    // active flags.
                    BucketDatabase.activateBucketByName(dataBase, expectedName);
                }
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "autoupload fix =====================");
                logCrV("success ");
            }
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "autoupload fix EXCEPTION");
            // On failure no buckets remain, active or not.
            BucketDatabase.clearBuckets(dataBase);
            logCrV("error " + e);
            logCrV(e);
        }
    }

    /**
     * Empties the table and inserts every media bucket sorted case-insensitively by name, without
     * overwrite, so ids and names stay paired by index.
     */
    private void rebuildBuckets(SQLiteDatabase db) {
        BucketDatabase.clearBuckets(db);
        List<Pair<Long, String>> buckets = FileUtils.getMediaBucketPairs(context);
        Collections.sort(buckets, new Comparator<Pair<Long, String>>() {
            @Override
            public int compare(Pair<Long, String> o1, Pair<Long, String> o2) {
                return o1.second.compareToIgnoreCase(o2.second);
            }
        });
        List<Long> allBucketIds = new ArrayList<>();
        List<String> allBucketNames = new ArrayList<>();
        for (Pair<Long, String> entry : buckets) {
            allBucketIds.add(entry.first);
            allBucketNames.add(entry.second);
        }
        BucketDatabase.insertBuckets(db, allBucketIds, allBucketNames, false);
    }
}
