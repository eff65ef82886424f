/*
 * Runs a GetDeviceProfileRequest synchronously for one device id and hands the outcome to the
 * ResultCallback methods that subclasses implement. Cancellation is checked before sending and
 * again after the reply. This means a reply that arrives late becomes onCancel instead of
 * onSuccess.
 */
package ru.pelraro.cloud.remoteconfig.net;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.ResultCallback;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class GetDeviceProfileTask extends NetworkTask implements ResultCallback<GetDeviceProfile$Response> {
    private final String baseUrl;
    private final String deviceId;

    public GetDeviceProfileTask(Context context, String baseUrl, String deviceId, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.baseUrl = baseUrl;
        this.deviceId = deviceId;
    }

    /**
     * An early cancellation check keeps a task cancelled while queued from building a request.
     */
    private GetDeviceProfile$Response executeRequest() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        return executeRequestNoAuth(new NetworkRequestIterationInterface<GetDeviceProfile$Response>() {
            @Override
            public GetDeviceProfile$Response requestIteration() throws Exception {
                // The request is rebuilt on every iteration, so the token and headers are read
                // again each time.
                GetDeviceProfileRequest req = new GetDeviceProfileRequest(baseUrl, deviceId, userAgentProvider);
                return req.executeSync(GetDeviceProfileTask.this::isCancelled);
            }
        });
    }

    @Override
    public void execute() throws CancelException {
        try {
            final GetDeviceProfile$Response resp = executeRequest();
            // A reply received after cancellation is discarded here.
            TaskCancelUtils.throwIfCancelled(this);
            onSuccess(resp);
        } catch (CancelException e) {
            // CancelException is handled here, so it does not leave execute.
            onCancel();
        } catch (Exception e) {
            // Every other failure goes to onError, such as a missing token, a rejected status or a
            // parse error.
            onError(e);
        }
    }
}
