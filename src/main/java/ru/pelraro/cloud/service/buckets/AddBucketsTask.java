/*
 * Inserts a list of buckets into the files-tree database, pairing ids with names by index, then
 * publishes ClearEvent on success or EmptyEvent on failure. The overwrite flag is passed through
 * to BucketDatabase.insertBuckets unchanged.
 */
package ru.pelraro.cloud.service.buckets;

import android.content.Context;

import java.util.List;

import ru.pelraro.cloud.models.treedb.BucketDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ClearEvent;
import ru.pelraro.cloud.service.events.EmptyEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class AddBucketsTask extends NetworkTask {

    List<Long> bucketIds;
    List<String> bucketNames;
    boolean overwrite;
    public AddBucketsTask(Context context, List<Long> bucketIds, List<String> bucketNames, boolean overwrite, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.bucketIds = bucketIds;
        this.bucketNames = bucketNames;
        this.overwrite = overwrite;
    }

    private void reportError(Exception e)
    {
        AppEventsController.publishAppEvent(new EmptyEvent());

        logCrV("onError " + e);
        logCrV(e);
    }

    private void reportSuccess()
    {
        AppEventsController.publishAppEvent(new ClearEvent());
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException
    {
        CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
        // A result of -1 is the only failure signal checked here; an exception thrown by
        // insertBuckets leaves execute to the caller without any event.
        long result = BucketDatabase.insertBuckets(db.getWritableDatabase(), bucketIds, bucketNames, overwrite);
        if (result != -1)
            reportSuccess();
        else
            reportError(new Exception("BucketsTable.addBuckets result = " + result));
    }
}
