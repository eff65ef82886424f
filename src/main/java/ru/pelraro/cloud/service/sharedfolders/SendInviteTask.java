/*
 * Sends a shared-folder invite for folderName to one recipient with the given access rights and
 * comment, then refreshes the folder and reports the result as app events. execute normalizes the
 * recipient, issues the invite request through runRequest and reads the tree ID from the returned
 * revision. It then runs a FolderStateTask whose callbacks also emit FolderShared with the
 * folder's free space. The success event is published only after that refresh returns. Any
 * exception from these steps publishes a failure event carrying the original revision, recipient,
 * rights and extras instead.
 */
package ru.pelraro.cloud.service.sharedfolders;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.cloud.events.share.FolderShared;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_IMPORT_GLOBAL;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.FolderFilesEvent;
import ru.pelraro.cloud.service.events.FolderFilesUpdateEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.network.tasks.FolderStateTask;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SendInviteTask extends NetworkTask {
    private final BaseRevision revision;
    private final String folderName;
    private final String recipient;
    private final String comment;
    private final InviteRequest.AccessRights accessRights;
    private final Bundle extras;

    public SendInviteTask(Context context,
                          BaseRevision revision,
                          String folderName,
                          String recipient,
                          String comment,
                          InviteRequest.AccessRights accessRights,
                          Bundle extras,
                          UserAgentProvider cloudAuth) {
        super(context, cloudAuth);
        this.revision = revision;
        this.folderName = folderName;
        this.recipient = recipient;
        this.comment = comment;
        this.accessRights = accessRights;
        this.extras = extras;
    }

    // Phone numbers ("+...") are sent as "<digits>@ph" addresses
    private String normalizeRecipient(String recipient) {
        if (recipient.startsWith("+")) {
            // replace strips every '+', not just the leading one: "+79991234567" becomes
            // "79991234567@ph", while an email address passes through unchanged. recipient must be
            // non-null.
            return recipient.replace("+", "") + "@ph";
        } else {
            return recipient;
        }
    }

    private void reportInviteFailure(String recipientNormalized, Exception ex) {
        postInviteFailed(recipientNormalized, ex);
        logCrV("sendInviteFail " + ex);
        logCrV(ex);
    }

    private void reportInviteSuccess(String recipientNormalized, String inviteToken, TreeID treeId) {
        postInviteSent(recipientNormalized, inviteToken, treeId);
        logCrV("sendInviteSuccess");
    }

    @Override
    public void execute() throws CancelException {
        // Normalization happens outside the try, so an exception here propagates from execute with
        // no failure event. The same normalized value is used in the request and in both events.
        final String recipientNormalized = normalizeRecipient(recipient);

        try {
            InviteRequest.InviteResponse inviteResult = runRequest(new NetworkRequestIterationInterface<InviteRequest.InviteResponse>() {
                @Override
                public InviteRequest.InviteResponse requestIteration() throws Exception {
                    return new InviteRequest(revision, folderName, recipientNormalized, comment, accessRights, userAgentProvider).execute();
                }
            });

            // The response revision must be an MPR_IMPORT_GLOBAL. Any other type throws
            // ClassCastException, which the catch reports as a failed invite.
            final TreeID treeId = ((MPR_IMPORT_GLOBAL) inviteResult.revision).treeId;
            new FolderStateTask(context, folderName, userAgentProvider) {
                @Override
                protected void onFolderLoaded(String folderName, BaseRevision revision, CloudFolder folder) {
                    // Each callback runs the base handling first, then sends FolderShared with
                    // folder.freeSpace, which must be non-null.
                    super.onFolderLoaded(folderName, revision, folder);
                    FolderShared.send(folder.freeSpace.longValue());
                }

                @Override
                protected void onFolderRightsLoaded(String fileStatusForFolder, BaseRevision lastRevision, CloudFolder folder, UInteger64 freeSpace, String pathToFolder, CloudFolder.FolderRights folderRights, int folderShareMode, int pathShareMode) {
                    super.onFolderRightsLoaded(fileStatusForFolder, lastRevision, folder, freeSpace, pathToFolder, folderRights, folderShareMode, pathShareMode);
                    FolderShared.send(folder.freeSpace.longValue());
                }
            }.execute();
            reportInviteSuccess(recipientNormalized, inviteResult.token, treeId);
        } catch (final Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            reportInviteFailure(recipientNormalized, ex);
        }
    }

    /**
     * Subclasses can override this publication. inviteToken is accepted, but the published event
     * carries treeId and extras, not the token.
     */
    protected void postInviteSent(String recipientNormalized, String inviteToken, TreeID treeId) {
        AppEventsController.publishAppEvent(new FolderFilesUpdateEvent(revision, folderName, recipientNormalized, comment, accessRights, treeId, extras));
    }

    /**
     * The Throwable is cast to Exception for the event; execute only ever passes Exception
     * instances here.
     */
    protected void postInviteFailed(String recipientNormalized, Throwable ex) {
        AppEventsController.publishAppEvent(new FolderFilesEvent(revision, folderName, recipientNormalized, comment, accessRights, (Exception) ex, extras));
    }
}
