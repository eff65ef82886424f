/*
 * Sends one user-profile update as a cancellable network task, reporting through the
 * ResultCallback methods a subclass supplies. execute calls sendRequest, which wraps a new
 * SetUserProfileRequest in a request iteration run by executeRequestNoAuth. The request adds its
 * own Bearer token, so this no-auth path does not make the call anonymous.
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

public abstract class SetUserProfileTask extends NetworkTask implements ResultCallback<SetUserProfile$Response> {
    
    private final String  accountId;
    private final ProfileArg profileArg;
    
    public SetUserProfileTask(Context context,
                     String  accountId,
                     ProfileArg profileArg,
                     UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.accountId  = accountId;
        this.profileArg = profileArg;
    }
    
    @Override
    public void execute() throws CancelException {
        try {
            SetUserProfile$Response response = sendRequest();
            
            // Rechecked after the response arrives, so a cancel during the request leads to
            // onCancel, not onSuccess.
            TaskCancelUtils.throwIfCancelled(this);
            
            onSuccess(response);
        } catch (CancelException e) {
            onCancel();
        } catch (Exception e) {
            onError(e);
        }
    }
    
    private SetUserProfile$Response sendRequest() throws Exception {
        TaskCancelUtils.throwIfCancelled(this);
        
        return executeRequestNoAuth(new NetworkRequestIterationInterface<SetUserProfile$Response>() {
            @Override
            public SetUserProfile$Response requestIteration() throws Exception {
                // Built inside requestIteration, so each iteration sends a fresh request object.
                SetUserProfileRequest request = new SetUserProfileRequest(accountId, profileArg, userAgentProvider);
                return request.executeSync(SetUserProfileTask.this::isCancelled);
            }
        });
    }
    
}
