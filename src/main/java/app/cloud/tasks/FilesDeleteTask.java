/*
 * Deletes a list of cloud files one at a time as a single batch and reports the outcome through
 * app events. execute() walks deleteState.files in order, builds a DeleteFileTask for each item,
 * runs it inline, and posts a sticky DeleteProgressEvent after each counted item. The first
 * failing item ends the batch with a DeleteErrorEvent. Reaching the end publishes success events,
 * refreshes quota through FolderDeletePromoItem and, when notifyAnalytics is set, tracks
 * analytics. An exception outside the per-item handling, such as having no active network,
 * produces a TimedFailure instead.
 */
package app.cloud.tasks;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileWPosition;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.promo.items.FolderDeletePromoItem;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.DeleteErrorEvent;
import ru.pelraro.cloud.service.events.DeleteProgressEvent;
import ru.pelraro.cloud.service.events.TimedFailure;
import ru.pelraro.cloud.service.events.TimestampEvent;
import ru.pelraro.cloud.service.network.tasks.DeleteFileTask;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.utils.UuidConverter;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FilesDeleteTask extends NetworkTask {

    private final FilesDeleteState deleteState;
    private final Bundle bundle;
    /**
     * Passed to the quota refresh after a successful batch, and also decides whether
     * trackFilesDelete is called.
     */
    private final boolean notifyAnalytics;

    public FilesDeleteTask(final Context context, final FilesDeleteState deleteState, final Bundle bundle, final boolean notifyAnalytics, UserAgentProvider uaProvider) {
        super(context, uaProvider);

        this.deleteState = deleteState;
        this.bundle = bundle;
        this.notifyAnalytics = notifyAnalytics;
    }

    /**
     * Converts the hashes of the files from fromIndex to the end into UUID strings and skips items
     * whose hash is null. For example, with five files and fromIndex 2, indexes 2, 3 and 4 are
     * examined, and a null hash at index 3 leaves two strings.
     */
    private static List<String> collectFileHashes(final int fromIndex, final List<CloudFile> files) {
        final List<String> fileHashes = new ArrayList<String>();
        for (int number = fromIndex; number < files.size(); ++number) {
            final CloudFile item = files.get(number);
            if (item.hash != null) {
                fileHashes.add(UuidConverter.bytesToUuid(item.hash).toString());
            }
        }
        return fileHashes;
    }

    /**
     * Used for failures outside the per-item loop; the TimedFailure carries 0L, where
     * SelectionDeleteTask passes its selection id.
     */
    private void sendGeneralFailEvent(final Exception e) {
        // Every terminal path first calls takeEvent for DeleteProgressEvent, the type that
        // publishProgress posts as sticky, and only then publishes its result.
        AppEventsController.takeEvent(DeleteProgressEvent.class);
        AppEventsController.publishAppEvent(new TimedFailure(0L, e));
        logCrV("sendGeneralGroupDeleteFail " + e);
        logCrV(e);
    }

    private void sendGroupFailEvent(final FilesDeleteState deleteState, final CloudFile item, final Exception exception, final List<String> failed) {
        AppEventsController.takeEvent(DeleteProgressEvent.class);
        AppEventsController.publishAppEvent(new DeleteErrorEvent(deleteState, item, false, item.getPath(), exception));
        logCrV("sendGroupDeleteFail " + exception);
        logCrV(exception);
    }

    /**
     * Emits a TimestampEvent with 0L and a TimestampEvent.Meta, then reports the deletion to the
     * overquota notifier.
     */
    private void sendGroupSuccessEvent() {
        AppEventsController.takeEvent(DeleteProgressEvent.class);
        AppEventsController.publishAppEvent(new TimestampEvent(0L));
        AppEventsController.publishAppEvent(new TimestampEvent.Meta());
        logCrV("sendGroupDeleteSuccess");

        Analytics.getOverquotaNotifier().trackDeleted();
    }

    /**
     * Posts with id 0L. It is called once with 0 before the loop and again after each counted
     * item, so for three files the counts go 0, 1, 2, 3.
     */
    private void publishProgress(final int count, final int total) {
        AppEventsController.postSticky(new DeleteProgressEvent(0L, count, total));
    }

    @Override
    public void execute() throws CancelException {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute: start");

        try {
            // A missing active network throws here, before any progress is posted, and lands in
            // the outer catch as a general failure.
            if (connectivityManager.getActiveNetworkInfo() == null) {
                throw new NoNetworkException("No data network!");
            }

            final int total = deleteState.files.size();

            publishProgress(0, total);

            int count = 0;
            final List<CloudFile> files = deleteState.files;
            for (int x = 0; x < files.size(); ++x) {
                final CloudFile file = files.get(x);
                // Cancellation breaks out of the loop, so the success path below still runs for
                // the items handled so far.
                if (isCancelled()) {
                    break;
                }

                // Items that deleteState reports as not found get no delete call and no progress
                // post.
                if (deleteState.isNotFound(file)) {
                    continue;
                }

                final NetworkTask task;
                // CloudFileWPosition items use the DeleteFileTask overload that also takes a new
                // empty Bundle; all other files use the shorter overload.
                if (file instanceof CloudFileWPosition) {
                    final CloudFileWPosition fileWPositions = (CloudFileWPosition) file;
                    final Bundle bundle = new Bundle();
                    task = new DeleteFileTask(context, fileWPositions.getPath(), true, false, bundle, false, false, userAgentProvider);
                } else {
                    task = new DeleteFileTask(context, file.getPath(), true, false, false, userAgentProvider);
                }

                try {
                    // If beforeExecute returns false, the item is not run, yet it falls through
                    // and is counted as done.
                    if (task.beforeExecute()) {
                        task.execute();
                        if (!task.isSucceeded()) {
                            // A failed item stops the batch: hashes are gathered from the failing
                            // index onward, the error event is sent, and the return skips the
                            // success events, the quota refresh and analytics.
                            final List<String> failed = collectFileHashes(x, files);
                            sendGroupFailEvent(deleteState, file, task.exception, failed);
                            return;
                        }
                    }
                } catch (final Exception e) {
                    // Exceptions thrown by one item are logged and stop the batch like an
                    // unsuccessful delete.
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> ("" + e));
                    final List<String> failed = collectFileHashes(x, files);
                    sendGroupFailEvent(deleteState, file, e, failed);
                    return;
                }

                // count includes only items that did not fail, so it reaches total only when no
                // delete failed.
                ++count;
                publishProgress(count, total);
            }

            sendGroupSuccessEvent();
            // Runs only after the loop, whether it finished or was cancelled; notifyAnalytics is
            // passed along.
            new FolderDeletePromoItem().refreshQuotaSafely(this, notifyAnalytics);
            if (notifyAnalytics) {
                Analytics.getInstance().trackFilesDelete();
            }
        } catch (final Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ("" + e));
            sendGeneralFailEvent(e);
        }
    }
}
