/*
 * Sends one binary request to the metadata host and returns whatever the parser from createParser
 * builds from the reply. The body holds a single 32-bit unsigned value of 128, the same number
 * given to the base constructor, and is sent as application/octet-stream with the headers the base
 * class prepared. Progress is routed to the stored responseHandler through
 * ProgressListenerAdapter.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.ByteArrayOutputStream;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class IncomingInvitesRequest extends BaseInviteRequest {

    public IncomingInvitesRequest(UserAgentProvider userAgentProvider) {
        // The same value 128 is also written into the request body below, so the two stay in step
        // only if both are changed together.
        super((short) 128, userAgentProvider);
    }

    @Override
    protected BaseInviteRequestResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest req = new BodyRequest();
        // headers holds what executeSync put in just before calling this method, so the request
        // must be started through executeSync or execute.
        req.addHeaders(headers);

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataEncoder encoder = new DataEncoder(body);
        // This is the body's only content; nothing is written before or after it when toByteArray
        // is called.
        encoder.writeU32(128L);
        req.setBodyWithType("application/octet-stream", body.toByteArray());

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        return req.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface, new ProgressListenerAdapter<>(responseHandler),
                createParser(), TrafficTags.metadataTag("mcc_incoming_invites"));
    }
}
