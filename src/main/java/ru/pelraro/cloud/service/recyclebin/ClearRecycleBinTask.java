/*
 * Empties the whole recycle bin on the server, then refreshes the local listing and reports the
 * outcome through app events and analytics. The clear request goes through runRequest. If that
 * request throws, the error path publishes an ErrorEvent, records a failure metric and logs, and
 * no refresh is attempted.
 */
package ru.pelraro.cloud.service.recyclebin;

import android.content.Context;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.recyclerbin.RecycleBinClearAllRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ErrorEvent;
import ru.pelraro.cloud.service.events.SyncStarted;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ClearRecycleBinTask extends NetworkTask {

    public ClearRecycleBinTask(Context context, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
    }

    @Override
    public void execute() throws CancelException{
    	try {
    		runRequest(new NetworkRequestIterationInterface<BaseResponse>() {
                @Override
                public BaseResponse requestIteration()
                        throws Exception {

                    // A fresh request object is built on each call, so if runRequest calls the
                    // iteration more than once, each call sends a new request.
                    return new RecycleBinClearAllRequest(userAgentProvider).execute();
                }
            });
    		// A failed refresh is only logged: the clear has already succeeded, so success is
    		// still published.
    		try {
    			// reload the recycle bin listing from its root
    			new RecyclerBinListPartTask(context, new UInteger64(-1L), 100, userAgentProvider).execute();
			} catch (Exception e) {
				CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
			}
            publishSuccess();
    	} catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
			publishError(e);
    	}
    }

    /**
     * Publishes the error event first, then the failure metric, then two log lines: one with the
     * message and one with the exception.
     */
    private void publishError(Exception e) {
        AppEventsController.publishAppEvent(new ErrorEvent(e));
        Analytics.getInstance().trackRecycleBinClearAllFail();
        logCrV("onError " + e);
        logCrV(e);
	}

	private void publishSuccess() {
        // SyncStarted is the only event published on success; no separate clear-complete event is
        // sent.
        AppEventsController.publishAppEvent(new SyncStarted());
        Analytics.getInstance().trackRecycleBinClearAllSuccess();
        logCrV("sendSuccess");
    }
}
