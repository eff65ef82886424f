/*
 * Sets or clears a permission flag on the files of a FilesDeleteState, sending one
 * SetFavouriteTask per file in list order and reporting progress, success or failure through
 * AppEventsController. The setPermissions flag picks both the request flag (QF_CHMOD_SET or
 * QF_CHMOD_UNSET) and the event family: PairEvent, FilesErrorEvent, FilesResultEvent2 and
 * HolderEvent when setting; RangeEvent, FilesResultEvent, FilesSourceEvent and RefreshEvent when
 * clearing. Files marked not found, or already in the encryption state the flag expects, are
 * skipped. The first failing file stops the run, and the files not yet done are handed to
 * failGroup.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileWPosition;
import ru.pelraro.cloud.net.cloudapi.ChmodRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.FilesResultEvent;
import ru.pelraro.cloud.service.events.RangeEvent;
import ru.pelraro.cloud.service.events.RefreshEvent;
import ru.pelraro.cloud.service.events.FilesResultEvent2;
import ru.pelraro.cloud.service.events.FilesErrorEvent;
import ru.pelraro.cloud.service.events.PairEvent;
import ru.pelraro.cloud.service.events.HolderEvent;
import ru.pelraro.cloud.service.events.FilesSourceEvent;
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ChmodFilesTask extends NetworkTask {

    /**
     * Supplies both the file list that execute walks by index and the not-found check used to skip
     * files.
     */
    private final FilesDeleteState deleteState;
    /**
     * True sends QF_CHMOD_SET and only sends files that are not encrypted; false sends
     * QF_CHMOD_UNSET and only sends encrypted ones.
     */
    private final boolean setPermissions;
    private final boolean applyToChildren;

    public ChmodFilesTask(
            Context context,
            FilesDeleteState filesState,
            boolean setPermissions,
            boolean applyToChildren,
            UserAgentProvider userAgentProvider
    ) {
        super(context, userAgentProvider);
        this.deleteState = filesState;
        this.setPermissions = setPermissions;
        this.applyToChildren = applyToChildren;
    }

    /**
     * With setPermissions true an encrypted file is skipped; with it false a non-encrypted one is.
     * Example: setPermissions false and isEncrypted() false give !false = true, so execute removes
     * the file from filesToFail and sends no request.
     */
    private boolean shouldProcess(CloudFile file) {
        //true — файл пропускается и не попадает в список ошибок
        if (deleteState.isNotFound(file)) {
            return true;
        }

        return setPermissions
                ? file.isEncrypted()
                : !file.isEncrypted();
    }

    /**
     * Used when no single file is to blame (source null, from the outer catch in execute);
     * takeEvent gets the same class that sendProgress posts, before the error event is published.
     */
    private void sendGeneralGroupFail(List<CloudFile> files, Exception ex) {
        if (setPermissions) {
            AppEventsController.takeEvent(PairEvent.class);
            AppEventsController.publishAppEvent(new FilesErrorEvent(files, ex));
        } else {
            AppEventsController.takeEvent(RangeEvent.class);
            AppEventsController.publishAppEvent(new FilesResultEvent(files, ex));
        }
        logCrV("sendGeneralGroupFail " + ex);
        logCrV(ex);
    }

    /**
     * Reports one file's failure: source is the file whose request failed, and files holds it plus
     * every file not yet done; its path is passed as a separate argument.
     */
    private void sendGroupFail(List<CloudFile> files, CloudFile source, Exception ex) {
        if (setPermissions) {
            AppEventsController.takeEvent(PairEvent.class);
            AppEventsController.publishAppEvent(new FilesResultEvent2(files, source, source.getPath(), ex));
        } else {
            AppEventsController.takeEvent(RangeEvent.class);
            AppEventsController.publishAppEvent(new FilesSourceEvent(files, source, source.getPath(), ex));
        }
        logCrV("sendGroupFail " + ex);
        logCrV(ex);
    }

    /**
     * Both branches end with HolderEvent.EmptyHolder; setting publishes HolderEvent before it,
     * clearing publishes RefreshEvent.
     */
    private void sendGroupSuccess() {
        if (setPermissions) {
            AppEventsController.takeEvent(PairEvent.class);
            AppEventsController.publishAppEvent(new HolderEvent());
            AppEventsController.publishAppEvent(new HolderEvent.EmptyHolder());
        } else {
            AppEventsController.takeEvent(RangeEvent.class);
            AppEventsController.publishAppEvent(new RefreshEvent());
            AppEventsController.publishAppEvent(new HolderEvent.EmptyHolder());
        }
        logCrV("sendGroupSuccess");
    }

    /**
     * PairEvent or RangeEvent is chosen by setPermissions, matching the class the senders above
     * pass to takeEvent.
     */
    private void sendProgress(int progress, int total) {
        AppEventsController.postSticky(setPermissions
                ? new PairEvent(progress, total)
                : new RangeEvent(progress, total));
    }

    /**
     * Chooses the per-file or the general failure event by whether source is null; being
     * protected, subclasses can replace this reporting.
     */
    protected void failGroup(List<CloudFile> files, CloudFile source, Exception ex) {
        if (source != null) {
            sendGroupFail(files, source, ex);
        } else {
            sendGeneralGroupFail(files, ex);
        }
    }

    protected void reportProgress(int progress, int total) {
        sendProgress(progress, total);
    }

    protected void reportSuccess() {
        sendGroupSuccess();
    }

    @Override
    public void execute() throws CancelException {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute: start");
        List<CloudFile> files = deleteState.files;
        // Working copy: each skipped or succeeded file is removed, so on failure it holds the
        // failing file, the files after it, and any whose beforeExecute returned false.
        List<CloudFile> filesToFail = new ArrayList<>(files);
        try {
            // No active network throws before any progress is sent, so the outer catch fails the
            // whole list with no source.
            if (connectivityManager.getActiveNetworkInfo() == null)
                throw new NoNetworkException("No data network!");
            int progress = 0;
            // Total counts every file, but progress advances only for files sent on (including
            // those whose beforeExecute returns false), not for skipped ones; with 5 files of
            // which 2 are skipped, the last report is 3 of 5.
            int total = deleteState.files.size();
            reportProgress(progress, total);
            NetworkTask task;
            for (int i = 0; i < files.size(); i++) {
                final CloudFile file = files.get(i);
                if (isCancelled())
                    break;
                if (shouldProcess(file)) {
                    filesToFail.remove(file);
                } else {
                    // CloudFileWPosition entries get a new empty Bundle as data, others get null;
                    // all other arguments are the same.
                    if (file instanceof CloudFileWPosition) {
                        Bundle data = new Bundle();
                        task = new SetFavouriteTask(context, 1L,
                                setPermissions ? ChmodRequest.REQUEST_FLAGS.QF_CHMOD_SET : ChmodRequest.REQUEST_FLAGS.QF_CHMOD_UNSET, file.getPath(), file.flags, data, false, applyToChildren, userAgentProvider);
                    } else {
                        task = new SetFavouriteTask(context, 1L,
                                setPermissions ? ChmodRequest.REQUEST_FLAGS.QF_CHMOD_SET : ChmodRequest.REQUEST_FLAGS.QF_CHMOD_UNSET, file.getPath(), file.flags, null, false, applyToChildren, userAgentProvider);
                    }
                    try {
                        // A false beforeExecute neither fails the group nor removes the file; the
                        // loop only moves on.
                        if (task.beforeExecute()) {
                            task.execute();
                            if (task.isSucceeded()) {
                                filesToFail.remove(file);
                            } else {
                                // task.exception carries the cause of the unsuccessful run;
                                // returning here skips reportSuccess and all later files.
                                failGroup(filesToFail, file, task.exception);
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                        // A throw from the inner task is reported against this file, the same way
                        // as an unsuccessful result.
                        failGroup(filesToFail, file, ex);
                        return;
                    }
                    ++progress;
                    reportProgress(progress, total);
                }
            }
            // Reached whenever the loop ends without an early return.
            reportSuccess();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            // Source null selects sendGeneralGroupFail; filesToFail holds whatever had not been
            // removed before the throw.
            failGroup(filesToFail, null, ex);
        }
    }
}
