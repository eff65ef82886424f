/*
 * Sends a single acknowledgement request to a push promo stat URL, tagged with the push/ack
 * traffic group. The outcome is only logged: exceptions are caught, nothing is retried, no event
 * is published and succeeded is not changed.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class PushPromoAckTask extends NetworkTask {
    final private String statUrl;

    public PushPromoAckTask(Context context, String statUrl, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.statUrl = statUrl;
    }

    @Override
    public void execute() throws CancelException {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Push promo openStatUrl");
        try {
            final SimpleCloudRequest request = new SimpleCloudRequest();
            request.execute3(statUrl, null, null, null, TrafficTags.groupTag("push", "ack"));
            CloudLoggerForJ.cLogT(getClass().getName(), () -> " Ack sent success!!");
            logCrV("Success");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            logCrV("Fail " + e);
            logCrV(e);
        }
    }

}
