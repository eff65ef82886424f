/*
 * Sends an unfreeze request through the inherited runRequest and passes the response's result
 * field to the subclass's onUnFreezeResult. A CancelException goes to onCancel and any other
 * exception goes to onError; neither failure path is logged here. Unlike the other tasks here that
 * take a cancel hook, this request is run with execute() and no CancelInterface, and no
 * cancellation check is made before or after it.
 */
package ru.pelraro.cloud.service.network.tasks.profile;

import android.content.Context;

import ru.pelraro.cloud.models.profile.network.UnFreezeResult;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.profile.UnFreezeCloudRequest;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class UnFreezeCloudTask extends NetworkTask {

    public UnFreezeCloudTask(final Context context, UserAgentProvider UserAgentProvider) {
        super(context, UserAgentProvider);
    }

    @Override
    public void execute() throws CancelException {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () ->"Push promo received");
        try {
            final UnFreezeCloudRequest.UnFreezeResponse response = runRequest(new NetworkRequestIterationInterface<UnFreezeCloudRequest.UnFreezeResponse>() {
                @Override
                public UnFreezeCloudRequest.UnFreezeResponse requestIteration() throws Exception {
                    return new UnFreezeCloudRequest(userAgentProvider).execute();
                }
            });

            CloudLoggerForJ.cLogT(this.getClass().getName(), () ->"");
            // Reached only when runRequest returned without throwing.
            onUnFreezeResult(response.result);

        } catch (final CancelException ignored) {
            onCancel();
        } catch (final Exception Exception) {
            onError(Exception);
        }
    }

    protected abstract void onUnFreezeResult(UnFreezeResult unFreezeResult);

    protected abstract void onCancel();

    protected abstract void onError(final Exception exception);
}
