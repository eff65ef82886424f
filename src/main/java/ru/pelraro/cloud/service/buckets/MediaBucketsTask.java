/*
 * Reads the media bucket ids from FileUtils and publishes them as an IdListEvent. A null result
 * instead publishes a TransferCompleted event and logs an exception built for that case.
 */
package ru.pelraro.cloud.service.buckets;

import android.content.Context;

import java.util.List;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.IdListEvent;
import ru.pelraro.cloud.service.events.TransferCompleted;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class MediaBucketsTask extends NetworkTask {

    public MediaBucketsTask(Context context, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
    }

    private void notifySuccess(List<Long> bucketIds) {
        IdListEvent event = new IdListEvent(bucketIds);
        AppEventsController.publishAppEvent(event);
        logCrV("sendSuccess");
    }

    private void notifyFailure(Exception e) {
        TransferCompleted event = new TransferCompleted();
        AppEventsController.publishAppEvent(event);

        logCrV("sendFail " + e);
        logCrV(e);
    }

    @Override
    public void execute() throws CancelException {
        List<Long> buckets = FileUtils.getMediaBucketIds(context);
        // Only null counts as failure: an empty list still goes through notifySuccess and
        // publishes an IdListEvent with no ids.
        if (buckets != null) {
            notifySuccess(buckets);
        } else {
            // This branch runs only when buckets is null, so the message always ends in "null".
            notifyFailure(new Exception("FileUtils.getBucketsIdsWithImagesAndVideos result = " + buckets));
        }
    }
}
