/*
 * Reconciles the stored bucket table with the current auto-upload buckets. It renames rows whose
 * names changed and deletes rows whose ids are gone, and re-reads the active buckets when either
 * step reports a change. It then publishes a BatchSelection with the current ids, names and bucket
 * paths and the known buckets. A null database or a null known list publishes DownloadPaused
 * instead.
 */
package ru.pelraro.cloud.service.buckets;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ru.pelraro.cloud.models.treedb.BucketDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.DownloadPaused;
import ru.pelraro.cloud.service.events.BatchSelection;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath;

public class SyncBucketsTask extends NetworkTask {
    public SyncBucketsTask(Context context,
                           UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
    }

    @Override
    public void execute() throws CancelException
    {
        CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
        // With no database instance nothing is read or changed; only the failure event is
        // published.
        if (db == null) {
            reportFailure(new IllegalStateException("CloudFilesTreeDatabase instance is null (user not logged in)"));
            return;
        }
        SQLiteDatabase dataBase = db.getWritableDatabase();
        // Reads every stored bucket, not only active ones, so that renames and removals cover
        // inactive rows as well.
        List<Pair<Long, String>> knownBuckets = BucketDatabase.getAllBucketsWithNames(dataBase);

        List<Pair<Long, String>> allBucketPairs = FileUtils.getMediaBucketPairs(context);
        Collections.sort(allBucketPairs, new Comparator<Pair<Long, String>>() {
            @Override
            public int compare(Pair<Long, String> o1, Pair<Long, String> o2) {
                return o1.second.compareToIgnoreCase(o2.second);
            }
        });
        List<Long> allBucketIds = new ArrayList<>();
        List<String> allBucketNames = new ArrayList<>();
        // The current set of ids and names comes from the auto-upload bucket list, with ids and
        // names paired by index.
        List<AutoUploadBucketWithPath> customBuckets = FileUtils.getAutoUploadMediaBuckets(context);
        for (AutoUploadBucketWithPath entry : customBuckets) {
            allBucketIds.add(entry.getBucketId());
            allBucketNames.add(entry.getBucketName());
        }
        // Both steps receive the same snapshot taken before any change; renaming runs first, and
        // removal only deletes.
        boolean namesChanged = updateRenamedBuckets(dataBase, knownBuckets, allBucketIds, allBucketNames);
        boolean idsChanged = removeStaleBuckets(dataBase, knownBuckets, allBucketIds);
        if (namesChanged || idsChanged) {
            // Without a change, knownBuckets stays the all-buckets list; after a change it holds
            // only the active buckets.
            knownBuckets = BucketDatabase.getActiveBucketsWithNames(dataBase);
        }
        if (knownBuckets != null) {
            publishSyncResult(allBucketIds, allBucketNames, customBuckets, knownBuckets);
        } else {
            reportFailure(new Exception("KnownBuckets is null!!!"));
        }
    }

    /**
     * Deletes stored ids missing from the current list. For example, known [1, 2, 3] against
     * current [2, 3] deletes [1]. It returns true whenever the stored list is non-empty, even if
     * no id was left to delete.
     */
    private boolean removeStaleBuckets(SQLiteDatabase db, List<Pair<Long, String>> activeBuckets,  List<Long> allBucketIds) {
        List<Long> knownBucketIds = new ArrayList<>();
        for (Pair<Long, String> a : activeBuckets) {
            knownBucketIds.add(a.first);
        }
        Iterator<Long> knownIdsIter = knownBucketIds.iterator();
        while (knownIdsIter.hasNext()) {
            Long knownId = knownIdsIter.next();
            if (allBucketIds.contains(knownId)) {
                knownIdsIter.remove();
            }
        }
        if (!activeBuckets.isEmpty()) {
            deleteBuckets(db, knownBucketIds);
            return true;
        }
        return false;
    }

    /**
     * The id and name lists are walked in step. Matching entries are dropped, and ids no longer
     * present are dropped too, so t1 holds only renamed ids.
     */
    private boolean updateRenamedBuckets(SQLiteDatabase db, List<Pair<Long, String>> knownBuckets,  List<Long> allBucketIds, List<String> allBucketNames) {
        List<Long> t1 = new ArrayList<>();
        List<String> t2 = new ArrayList<>();
        for (Pair<Long, String> a : knownBuckets) {
            t1.add(a.first);
            t2.add(a.second);
        }
        Iterator<Long> orignalIdsIterator = t1.iterator();
        Iterator<String> orignalNamesIterator = t2.iterator();
        List<String> renamedBucketNames = new ArrayList<>();

        // For example, known (1, "Cam") and (2, "Old") against current ids [1, 2] with names
        // ["Cam", "New"] leaves t1 as [2] and renamedBucketNames as ["New"].
        while (orignalIdsIterator.hasNext() && orignalNamesIterator.hasNext()) {
            Long knownId = orignalIdsIterator.next();
            String knownName = orignalNamesIterator.next();
            if (allBucketIds.contains(knownId)) {
                String currentName = allBucketNames.get(allBucketIds.indexOf(knownId));
                if (knownName.equals(currentName)) {
                    orignalIdsIterator.remove();
                    orignalNamesIterator.remove();
                } else {
                    renamedBucketNames.add(currentName);
                }
            } else {
                orignalIdsIterator.remove();
                orignalNamesIterator.remove();
            }
        }
        // t1 holds exactly the renamed ids, in the same order as renamedBucketNames.
        if (!t1.isEmpty() && !renamedBucketNames.isEmpty()) {
            renameBuckets(db, t1, renamedBucketNames);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the database is null or closed.
     */
    private void deleteBuckets(SQLiteDatabase db, List<Long> bIds) {
        if (db != null && db.isOpen()) {
            BucketDatabase.deleteBuckets(db, bIds);
        }
    }

    /**
     * Does nothing when the database is null or closed; ids and names are matched by index.
     */
    private void renameBuckets(SQLiteDatabase db, List<Long> ids, List<String> names) {
        if (db != null && db.isOpen()) {
            BucketDatabase.updateBucketNames(db, ids, names);
        }
    }

    /**
     * Failure is signalled with a DownloadPaused event and logged.
     */
    protected void reportFailure(Exception e)
    {
        AppEventsController.publishAppEvent(new DownloadPaused());

        logCrV("sendFail " + e);
        logCrV(e);
    }

    /**
     * Publishes the current ids, names and path entries together with the known buckets, active
     * ones only if something changed.
     */
    protected void publishSyncResult(List<Long> bucketIds, List<String> bucketNames, List<AutoUploadBucketWithPath> bucketsPaths, List<Pair<Long, String>> known) {
        AppEventsController.publishAppEvent(new BatchSelection(bucketIds, bucketNames, bucketsPaths, known));
        logCrV("sendSuccess");
    }
}
