/*
 * Requests the server stat for one path and turns the result into an app event: RevisionChanged
 * with the new revision on success, and ErrorWithPath on cancellation or any other failure. Errors
 * are kept in lastError and never rethrown from execute.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ErrorWithPath;
import ru.pelraro.cloud.service.events.RevisionChanged;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FetchFileStatTask extends NetworkTask {
    private final String path;
    /**
     * Last exception seen by execute; onCancel reads it to build its event.
     */
    private Exception lastError;

    public FetchFileStatTask(Context context, String path, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.path = path;
    }

    @Override
    public boolean beforeExecute() {
        return true;
    }

    @Override
    public void execute() throws CancelException {
        try {
            FileStatResponse response = runRequest(() -> {
                return new FileStatRequest(userAgentProvider)
                        .setPath(path)
                        .execute();
            });
            sendStatSuccess(response);
        } catch (CancelException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
            lastError = e;
            onCancel();
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
            this.lastError = e;
            this.onError(e);
        }
    }

    protected void sendStatSuccess(FileStatResponse response) {
        AppEventsController.publishAppEvent(new RevisionChanged(this.path, response.revision));
        logCrV("onSuccess");
    }

    /**
     * Relies on execute having set lastError just before the call.
     */
    protected void onCancel() {
        AppEventsController.publishAppEvent(new ErrorWithPath(this.path, this.lastError));
        logCrV("onCancel");
    }

    protected void onError(Exception error) {
        AppEventsController.publishAppEvent(new ErrorWithPath(this.path, error));
        logCrV("onError " + error);
        logCrV(error);
    }
}
