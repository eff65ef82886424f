/*
 * Sends one device-profile update as a cancellable network task and hands the outcome to the
 * ResultCallback methods that a concrete subclass supplies. execute calls sendRequest, which wraps
 * a new SetDeviceProfileRequest in a request iteration run by executeRequestNoAuth. Cancellation
 * is checked both before the request starts and after it returns.
 */
package ru.pelraro.cloud.remoteconfig.net;

import android.content.Context;

import app.stats.tasks.TaskCancelUtils;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.remoteconfig.net.data.ProfileArg;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.ResultCallback;
import ru.pelraro.cloud.utils.UserAgentProvider;

/**
 * Abstract because onSuccess, onError and onCancel are left to the creator, as
 * RemoteConfigWebClient does with its anonymous subclasses.
 */
public abstract class SetDeviceProfileTask extends NetworkTask implements ResultCallback<SetDeviceProfile$Response> {
    
    private final String accountId;
    private final ProfileArg profile;
    
    public SetDeviceProfileTask(Context context, String accountId, ProfileArg profile, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.accountId = accountId;
        this.profile = profile;
    }
    
    @Override
    public void execute() throws CancelException {
        try {
            SetDeviceProfile$Response response = sendRequest();
            
            // A cancel that lands while the request is in flight still wins: the response is
            // dropped and onCancel runs instead of onSuccess.
            TaskCancelUtils.throwIfCancelled(this);
            
            onSuccess(response);
        } catch (CancelException e) {
            onCancel();
        } catch (Exception e) {
            onError(e);
        }
    }
    
    private SetDeviceProfile$Response sendRequest() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        return executeRequestNoAuth(new NetworkRequestIterationInterface<SetDeviceProfile$Response>() {
            @Override
            public SetDeviceProfile$Response requestIteration() throws Exception {
                SetDeviceProfileRequest request = new SetDeviceProfileRequest(accountId, profile, userAgentProvider);
                // isCancelled is passed as the cancel check, so the request itself can stop early.
                return request.executeSync(SetDeviceProfileTask.this::isCancelled);
            }
        });
    }
    
}
