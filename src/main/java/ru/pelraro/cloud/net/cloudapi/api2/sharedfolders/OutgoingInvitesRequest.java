/*
 * Sends an outgoing-invites query for one folder to the metadata host. executeInternal2 writes the
 * number 129 and then the folder's TreeID into an in-memory buffer. It posts that buffer as an
 * octet-stream body, with headers and parser (createParser) supplied by BaseInviteRequest.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.ByteArrayOutputStream;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class OutgoingInvitesRequest extends BaseInviteRequest {
    private final TreeID folderId;


    public OutgoingInvitesRequest(TreeID folderId, UserAgentProvider provider) {
        // The same 129 appears twice as separate literals: here as a short for the superclass, and
        // again as the body's first field, so changing one does not change the other.
        super((short) 129, provider);
        this.folderId = folderId;
    }

    @Override
    protected BaseInviteRequestResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest requestObj = new BodyRequest();
        requestObj.addHeaders(headers);

        ByteArrayOutputStream dummy = new ByteArrayOutputStream();

        DataEncoder output = new DataEncoder(dummy);

        // Order matters: this value must come before the TreeID, since both are written one after
        // another into the same stream.
        output.writeU32(129L);

        output.writeTreeId(folderId);

        requestObj.setBodyWithType("application/octet-stream", dummy.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");

        return requestObj.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface,
                new ProgressListenerAdapter<>(responseHandler), createParser(), TrafficTags.metadataTag("mcc_outgoing_invites"));

    }

}
