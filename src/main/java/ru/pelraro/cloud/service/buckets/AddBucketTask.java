/*
 * Marks one bucket active under its name in the files-tree database, then publishes an ItemIdEvent
 * with the bucket id. On any exception it publishes a DeleteIdEvent with the same id and logs the
 * error.
 */
package ru.pelraro.cloud.service.buckets;

import android.content.Context;

import ru.pelraro.cloud.models.treedb.BucketDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.DeleteIdEvent;
import ru.pelraro.cloud.service.events.ItemIdEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;

public class AddBucketTask extends NetworkTask {

    long bucketId;
    String bucketName;

    public AddBucketTask(Context context, long bucketId, String bucketName,
                         UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    /**
     * Listeners get the bucket id on failure too, so they can drop the entry they expected to be
     * added.
     */
    protected void reportError(Exception e)
    {
        AppEventsController.publishAppEvent(new DeleteIdEvent(bucketId));

        logCrV("onError " + e);
        logCrV(e);
    }

    protected void publishAdded()
    {
        AppEventsController.publishAppEvent(new ItemIdEvent(bucketId));
    }

    @Override
    public void execute() throws CancelException {
        try {
            CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(context);
            // Activation goes through the writable database; the success event below is sent only
            // if this call returns without throwing.
            BucketDatabase.activateBucket(db.getWritableDatabase(), bucketId, bucketName);
            CloudLogger.cLogT("", getClass(), true, () -> buildSuccessMessage());
            publishAdded();
        } catch (Exception e) {
            CloudLogger.logDebug("", null, false, () -> e.toString());
            reportError(e);
        }
    }

    private String buildSuccessMessage() {
        return "[BUCKET] Bucket " + bucketId + " " + bucketName + " was added successfully!";
    }
}
