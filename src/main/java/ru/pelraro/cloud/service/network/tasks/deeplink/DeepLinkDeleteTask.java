/*
 * Removes one deep link and reports through ResultCallback. execute calls executeDelete, which
 * checks for cancellation and then runs a DeepLinkDeleteRequest through runRequest, with this
 * task's isCancelled as the cancel hook. A CancelException leads to onCancel and any other
 * exception to onError.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.ResultCallback;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class DeepLinkDeleteTask extends NetworkTask implements ResultCallback<DeepLinkDeleteFile$Response> {

    private final String url;
    private final String path;

    public DeepLinkDeleteTask(Context context, String url, String path, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.url = url;
        this.path = path;
    }

    private DeepLinkDeleteFile$Response executeDelete() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        return runRequest(new NetworkRequestIterationInterface<DeepLinkDeleteFile$Response>() {

            @Override
            public DeepLinkDeleteFile$Response requestIteration() throws Exception {
                // Each call to the iteration builds a new request object from the stored url and
                // path.
                return new DeepLinkDeleteRequest(url, path, userAgentProvider).executeSync(DeepLinkDeleteTask.this::isCancelled);
            }
        });
    }

    @Override
    public void execute() throws CancelException {
        try {
            DeepLinkDeleteFile$Response deleteResult = executeDelete();
            // Checked again after the request so that a cancel arriving while it runs yields
            // onCancel instead of onSuccess.
            TaskCancelUtils.throwIfCancelled(this);
            onSuccess(deleteResult);
        } catch (CancelException e) {
            onCancel();
        } catch (Exception e) {
            onError(e);
        }
    }
}
