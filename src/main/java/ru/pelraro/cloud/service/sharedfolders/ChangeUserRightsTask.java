/*
 * Changes one user's access rights on a shared folder through the cloud API, then refreshes that
 * folder's state and reports the outcome on the app event bus. execute sends the rights request
 * through runRequest and then calls execute on a FolderStateTask for folderName directly, so the
 * refresh runs in the same call. Only after both steps does it publish a FolderAccessEvent. Any
 * exception from either step publishes a FolderRemoveEvent carrying that exception instead.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.Context;

import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.SharedFolderChangeUserRightsRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.FolderRemoveEvent;
import ru.pelraro.cloud.service.events.FolderAccessEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.FolderStateTask;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ChangeUserRightsTask extends NetworkTask {

    private final String folderName;
    private final int accessRights;
    private final UInteger64 userId;
    private final TreeID treeId;
    private final String email;

    public ChangeUserRightsTask(Context context, String folderName, int accessRights, UInteger64 userId, String email, TreeID treeId, UserAgentProvider cloudAuth) {
        super(context, cloudAuth);
        this.folderName = folderName;
        this.accessRights = accessRights;
        this.userId = userId;
        this.email = email;
        this.treeId = treeId;
    }

    /**
     * Publishes the failure event using the stored email field, which is not one of the
     * parameters, then logs both the message and the exception itself.
     */
    private void publishError(String folderName, int accessRights, UInteger64 userId, TreeID treeId, Exception ex) {
        AppEventsController.publishAppEvent(new FolderRemoveEvent(folderName, accessRights, userId, email, treeId, ex));
        logCrV("onError " + ex);
        logCrV(ex);
    }

    private void publishSuccess(String folderName, int accessRights, UInteger64 userId, TreeID treeId) {
        AppEventsController.publishAppEvent(new FolderAccessEvent(folderName, accessRights, userId, email, treeId));
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            runRequest(new NetworkRequestIterationInterface<SharedFolderChangeUserRightsRequest.SharedFolderChangeUserRightsResponce>() {
                @Override
                public SharedFolderChangeUserRightsRequest.SharedFolderChangeUserRightsResponce requestIteration() throws Exception {
                    return new SharedFolderChangeUserRightsRequest(accessRights, userId, treeId, userAgentProvider).execute();
                }
            });

            // The folder refresh runs before the success event, so listeners see the updated
            // folder state. If the refresh throws, an error is reported even though the rights
            // request already went through.
            new FolderStateTask(context, folderName, userAgentProvider).execute();
            publishSuccess(folderName, accessRights, userId, treeId);
        } catch (final Exception ex) {
            // Catches any exception from the request or the refresh, logs it lazily through the
            // supplier, and turns it into an error event instead of rethrowing.
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            publishError(folderName, accessRights, userId, treeId, ex);
        }
    }
}
