/*
 * Runs one CreateNewDeviceRequest synchronously inside the NetworkTask framework and reports the
 * result through the ResultCallback methods, which concrete subclasses implement. execute checks
 * for cancellation, sends the request through executeRequestNoAuth, checks for cancellation again,
 * and then calls exactly one of onSuccess, onCancel or onError.
 */
package ru.pelraro.cloud.remoteconfig.net;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.remoteconfig.net.data.DeviceProfile;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.ResultCallback;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class CreateNewDeviceTask extends NetworkTask implements ResultCallback<CreateNewDevice$Response> {
    private final String baseUrl;
    private final DeviceProfile deviceProfile;

    public CreateNewDeviceTask(Context context, String url, DeviceProfile deviceProfile, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.baseUrl = url;
        this.deviceProfile = deviceProfile;
    }

    /**
     * Cancellation is checked before anything is built, so a task cancelled while queued never
     * reaches the network.
     */
    private CreateNewDevice$Response executeRequest() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        return executeRequestNoAuth(new NetworkRequestIterationInterface<CreateNewDevice$Response>() {
            @Override
            public CreateNewDevice$Response requestIteration() throws Exception {
                // A new request object is built on every iteration, so each iteration sends its
                // own HTTP call with the token read at that moment.
                CreateNewDeviceRequest req = new CreateNewDeviceRequest(baseUrl, deviceProfile, userAgentProvider);
                return req.executeSync(CreateNewDeviceTask.this::isCancelled);
            }
        });
    }

    @Override
    public void execute() throws CancelException {
        try {
            final CreateNewDevice$Response resp = executeRequest();
            // This second check drops a response that arrives after cancellation, so onSuccess is
            // not called for a cancelled task.
            TaskCancelUtils.throwIfCancelled(this);
            onSuccess(resp);
        } catch (CancelException e) {
            onCancel();
        } catch (Exception e) {
            onError(e);
        }
    }
}
