/*
 * Marks one bucket inactive in the local files-tree database and reports the result through
 * AppEventsController. On success it publishes a QuotaUpdated event carrying the bucket id. On
 * failure it publishes a ProgressUpdated event with the same id. execute drives the flow and
 * catches every Exception, so a failure is logged and turned into the failure event instead of
 * leaving the task.
 */
package ru.pelraro.cloud.service.buckets;

import android.content.Context;

import ru.pelraro.cloud.models.treedb.BucketDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ProgressUpdated;
import ru.pelraro.cloud.service.events.QuotaUpdated;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;

public class BucketDeleteTask extends NetworkTask {

    /**
     * Bucket to deactivate, set once in the constructor; both notification methods also put it
     * into the events they publish.
     */
    long bucketId;

    public BucketDeleteTask(Context context, long bucketId, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.bucketId = bucketId;
    }

    protected void notifySuccess() {
        QuotaUpdated quotaEvent = new QuotaUpdated(bucketId);
        AppEventsController.publishAppEvent(quotaEvent);
        logCrV("sendSuccess");
    }

    protected void notifyFailure(Exception e) {
        ProgressUpdated progressEvent = new ProgressUpdated(bucketId);
        AppEventsController.publishAppEvent(progressEvent);
        logCrV("sendFail " + e);
        logCrV(e);
    }

    @Override
    public void execute() throws CancelException {
        try {
            // getInstance, getWritableDatabase and deactivateBucket all sit inside the try, so an
            // error from any of them takes the failure path. notifySuccess runs only after
            // deactivateBucket returns normally.
            BucketDatabase.deactivateBucket(CloudFilesTreeDatabase.getInstance(context).getWritableDatabase(), bucketId);
            notifySuccess();
        } catch (Exception e) {
            CloudLogger.logDebug("", null, false, () -> e.toString());
            notifyFailure(e);
        }
    }
}
