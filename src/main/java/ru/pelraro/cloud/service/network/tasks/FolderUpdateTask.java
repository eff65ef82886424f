/*
 * Refreshes the listing of one cloud folder. It first makes sure the folder exists in the local
 * snapshot and reads the listing hash stored for it. It then sends a ReadPath request that
 * includes that hash unless a full update is forced. Quota figures in the response are saved and
 * broadcast only when family subscription is off. The outcome goes to one of three send*Event
 * methods, which publish an app event when keepRepeating is set and otherwise set the inherited
 * succeeded, paused and exception fields.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ContentReceived;
import ru.pelraro.cloud.service.events.FolderOpened;
import ru.pelraro.cloud.service.events.NamedError;
import ru.pelraro.cloud.service.events.RangeChanged;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FolderUpdateTask extends NetworkTask {
    private final String folderPath;
    private final boolean forceFullUpdate;
    /**
     * Starts at 1 and is sent with every request. setListingVersion changes it and must be called
     * before execute for the new value to take effect.
     */
    private long listingVersion = 1;
    public long lastUpdateTime = -1;

    public static class CantUpdateFolderException extends Exception {
        public CantUpdateFolderException(String folderPath, Throwable throwable) {
            super("can't update folder " + folderPath, throwable);
        }
    }

    private String getStartLogMessage() {
        return "Start FolderUpdateTask " + folderPath;
    }

    private String getNetworkStartMessage() {
        return "FolderUpdateTask network request started" + folderPath;
    }

    /**
     * The stored fingerprint is attached only when a full update is not forced. With
     * forceFullUpdate set, the request goes out without it.
     */
    private ReadPathRequest.ReadPathResponse readPath(byte[] fingerprint, CancelInterface cancelInterface) throws Exception {
        ReadPathRequest request = new ReadPathRequest(userAgentProvider);
        request.setTreePath(folderPath);
        request.setRequestedVersion(listingVersion);
        request.setWithQuota(true);
        request.setWithFamilyFlag(true);
        if (!forceFullUpdate) {
            request.setExtraData(fingerprint);
        }
        return request.executeSync(cancelInterface);
    }

    private String getCompletedLogMessage() {
        return "FolderUpdateTask network request completed " + folderPath;
    }

    /**
     * When keepRepeating is set, a FolderOpened event is published and the result fields are left
     * as they are. Otherwise the task is marked paused with no exception, which is how a
     * cancellation is told apart from an error.
     */
    protected void sendCancelEvent(String folderToUpdatePath) {
        CloudLoggerForJ.logDebug(getClass().getName(), () -> "***** FolderUpdateTask sendFolderUpdateCancel" + folderToUpdatePath);
        if (keepRepeating) {
            AppEventsController.publishAppEvent(new FolderOpened(folderToUpdatePath));
        } else {
            succeeded = false;
            paused = true;
            exception = null;
        }
        logCrV("sendFolderUpdateCancel");
    }

    /**
     * Unlike the cancel path, this leaves paused false and keeps the exception.
     */
    protected void sendErrorEvent(String folderToUpdatePath, Exception exception) {
        CloudLoggerForJ.logDebug(getClass().getName(), () -> "***** FolderUpdateTask sendFolderUpdateError" + folderToUpdatePath);
        if (keepRepeating) {
            AppEventsController.publishAppEvent(new NamedError(folderToUpdatePath, exception));
        } else {
            succeeded = false;
            paused = false;
            this.exception = exception;
        }
        logCrV("sendFolderUpdateError " + exception);
        logCrV(exception);
    }

    /**
     * The fingerprint argument is the locally stored hash on the no-changes path, and the
     * response's fingerprint after a changed or forced listing.
     */
    protected void sendSuccessEvent(String folderToUpdatePath, byte[] emptyFingerPrint, boolean noChanges) {
        CloudLoggerForJ.logDebug(getClass().getName(), () -> "***** FolderUpdateTask sendFolderUpdateSuccess" + folderToUpdatePath);
        if (keepRepeating) {
            AppEventsController.publishAppEvent(new ContentReceived(folderToUpdatePath, emptyFingerPrint, noChanges));
        } else {
            succeeded = true;
            paused = false;
            exception = null;
        }
        logCrV("sendFolderUpdateSuccess");
    }

    public FolderUpdateTask(Context context, String folderPath, boolean forceFullUpdate, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.folderPath = folderPath;
        this.forceFullUpdate = forceFullUpdate;
    }

    public void setListingVersion(long version) {
        listingVersion = version;
    }

    @Override
    public void execute() {
        // The request calls this back to read the task's cancel state while it runs.
        CancelInterface cancelInterface = this::isCancelled;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> getStartLogMessage());

        ReadPathRequest.ReadPathResponse response;
        long t1 = System.currentTimeMillis();
        try {
            CloudSdk cloudSdk = CloudSdk.Companion.getInstance();
            boolean isExist = cloudSdk.isFolderExist(folderPath);
            // A folder missing from the local snapshot is created under its parent before the
            // stored hash is read for it.
            if (!isExist) {
                // папки нет в локальном снимке - создаём её
                String parent = CloudFolder.getParentOfPath(folderPath);
                FileUtils.createLocalSnapshotDir(parent, CloudFileSystemObject.getNameFromPath(folderPath));
            }
            // May be null when no hash is stored. finalFingerPrint only records for the log
            // whether one exists.
            byte [] fingerPrint = cloudSdk.getListingHash(this.folderPath);

            CloudLoggerForJ.cLogT(getClass().getName(), () -> getNetworkStartMessage());
            boolean finalFingerPrint = fingerPrint != null;
            CloudLoggerForJ.cLogT(getClass().getName(),
                    () -> "FolderUpdateTask use fingerprint: " + finalFingerPrint);

            response = runRequest(() -> readPath(fingerPrint, cancelInterface));
            // Both values must be present. A response that carries only one of them leaves the
            // stored space info unchanged.
            if (response.usedSpace != null && response.totalSpace != null) {
                boolean isFamilySubscriptionEnabled = RemoteParams.getInstance().isFamilySubscriptionEnabled();
                // With family subscription enabled, quota from this response is neither stored nor
                // broadcast.
                if (!isFamilySubscriptionEnabled) {
                    Preferences.getInstance().setSpaceInfo(response.usedSpace, response.totalSpace);
                    AppEventsController.publishAppEvent(new RangeChanged(response.totalSpace.longValue(), response.usedSpace.longValue()));
                }
            }

            // Example: forceFullUpdate false and noChanges true take the else branch, which
            // reports success with the local fingerprint and returns early, so the timing log is
            // skipped. A forced update, or any reported change, falls through to the success
            // report further down.
            if (forceFullUpdate || !response.noChanges) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> getCompletedLogMessage());
            } else {
                //изменений нет, анализировать не нужно
                sendSuccessEvent(folderPath, fingerPrint, true);
                return;
            }
        } catch (CancelException cancelException) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> cancelException.toString());
            sendCancelEvent(folderPath);
            return;
        } catch (Exception exception) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> exception.toString());
            sendErrorEvent(folderPath, exception);
            return;
        }
        // With t1=1000, t2=1450 and t3=1460, readPathDuration is 450 ms, covering local checks and
        // the request, and taskDuration is 460 ms, which adds sendSuccessEvent.
        long t2 = System.currentTimeMillis();

        sendSuccessEvent(folderPath, response.fingerPrint, response.noChanges);
        long t3 = System.currentTimeMillis();
        long readPathDuration = t2 - t1;
        long taskDuration = t3 - t1;

        CloudLoggerForJ.cLogT(getClass().getName(),
                () -> "readPathDuration          = " + readPathDuration + "\n"
                        + "|Task duration                = " + taskDuration);
    }
}
