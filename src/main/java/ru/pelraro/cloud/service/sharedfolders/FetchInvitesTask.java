/*
 * Abstract task that requests the outgoing invite list for one tree id and passes the result to
 * subclass callbacks: onInvitesReceived with the invite list on success, onFailure with the
 * exception otherwise. Nothing is stored or published here; subclasses decide what to do with
 * either outcome.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.Context;

import java.util.List;

import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.BaseInviteRequest.BaseInviteRequestResponse;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.BaseInviteRequest.InviteEntry;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.OutgoingInvitesRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

/**
 * Task for fetching invitation list to a shared folder
 *
 */
public abstract class FetchInvitesTask extends NetworkTask {

    /**
     * Tree id sent with every outgoing invites request.
     */
    private final TreeID treeId;

    public FetchInvitesTask(Context context, TreeID treeId, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.treeId = treeId;
    }

    @Override
    public void execute() throws CancelException {
        try {
            final BaseInviteRequestResponse result = runRequest(new NetworkRequestIterationInterface<BaseInviteRequestResponse>() {
                @Override
                public BaseInviteRequestResponse requestIteration() throws Exception {

                    final OutgoingInvitesRequest request = new OutgoingInvitesRequest(treeId, userAgentProvider);

                    return request.execute();
                }
            });
            logCrV("onSuccess");
            // The callback runs inside the try, so an exception thrown by onInvitesReceived is
            // also caught and passed to onFailure.
            onInvitesReceived(result.invites);
        } catch (Exception ex) {
            cLogT(getClass().getName(), () -> ex.toString());
            logCrV("onFail " + ex);
            logCrV(ex);
            onFailure(ex);
        }
    }

    /**
     * Receives the invite list from the response as it stands.
     */
    public abstract void onInvitesReceived(List<InviteEntry> result);
    /**
     * Receives any exception caught in execute, including one thrown by onInvitesReceived.
     */
    public abstract void onFailure(Throwable result);
}
