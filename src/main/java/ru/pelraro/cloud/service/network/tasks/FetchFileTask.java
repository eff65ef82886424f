/*
 * Reads one cloud path from the server and publishes a FileSelected event with the file. It
 * publishes an ErrorWithPath event instead when the read fails or the result is not a file. The
 * request runs through runRequest with a cancel check tied to the task. Every failure,
 * cancellation included, is reported as an event rather than thrown.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ErrorWithPath;
import ru.pelraro.cloud.service.events.FileSelected;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FetchFileTask extends NetworkTask implements CancelInterface {
    String path;

    public FetchFileTask(Context context, String path, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.path = path;
    }

    /**
     * Builds a read-path request for this task's path with requested version 0 and merging turned
     * off, and executes it synchronously with the given cancel check.
     */
    private ReadPathRequest.ReadPathResponse requestFileAttributes(CancelInterface cancelCheck) throws Exception {
        ReadPathRequest request = new ReadPathRequest(userAgentProvider);
        request.setTreePath(this.path);
        request.setRequestedVersion(0);
        request.setMergeEnabled(false);
        return request.executeSync(cancelCheck);
    }

    private void sendGetFail(String path, Exception ex) {
        AppEventsController.publishAppEvent(new ErrorWithPath(path, ex));
        logCrV("sendGetCloudFileWithAttributesFail " + ex);
        logCrV(ex);
    }

    private void sendGetSuccess(CloudFile file) {
        AppEventsController.publishAppEvent(new FileSelected(file));
        logCrV("sendGetCloudFileWithAttributesSuccess");
    }

    @Override
    public void execute() throws CancelException {
        CancelInterface cancelCheck = this::isCancelled;
        try {
            ReadPathRequest.ReadPathResponse response = runRequest(() -> requestFileAttributes(cancelCheck));
            // The file is expected as the snapshot's first child; an empty child list throws at
            // this call and is reported by the catch below.
            if (!(response.snapshot.children.get(0) instanceof CloudFile)) {
                sendGetFail(this.path, new IllegalStateException("response.snapshot.subs.get(0) is not CloudFile"));
                return;
            }
            sendGetSuccess((CloudFile) response.snapshot.children.get(0));
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
            sendGetFail(this.path, e);
        }
    }
}
