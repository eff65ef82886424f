/*
 * Sends one add-blob request built from a time record: its key, its version as a 64-bit value, its
 * timestamp as a date and its payload, with conflict checking switched on. execute runs the
 * request through the inherited executeRequest2, and the request can be cancelled through the
 * task's isCancelled flag. A result code of zero publishes a DetailsEvent for the record. A
 * non-zero code, or any exception from the request, publishes an ErrorWithDetails event and logs
 * the failure.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import java.util.Date;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.AddBlobRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.DetailsEvent;
import ru.pelraro.cloud.service.events.ErrorWithDetails;
import ru.pelraro.cloud.utils.TimeValidator;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class CloudFileDateFixerTask extends NetworkTask {

    private final TimeValidator.TimeRecord fileInfo;

    /**
     * A new AddBlobRequest is built on every call to requestIteration, so each call sends the
     * record's fields from scratch and leaves no request state behind. The cancel callback reads
     * the task's atomic isCancelled flag while the synchronous call runs.
     */
    private final NetworkRequestIterationInterface<AddBlobRequest.AddBlobResponse> uploadIteration = new
            NetworkRequestIterationInterface<AddBlobRequest.AddBlobResponse>() {
                @Override
                public AddBlobRequest.AddBlobResponse requestIteration() throws Exception {
                    AddBlobRequest request = new AddBlobRequest(CloudFileDateFixerTask.this.userAgentProvider);
                    request.setFile(
                            fileInfo.key,
                            new UInteger64(fileInfo.version),
                            new Date(fileInfo.timestamp),
                            fileInfo.payload
                    );
                    request.setCheckConflicts(true);
                    return request.executeSync(new CancelInterface() {

                        @Override
                        public boolean isCancelled() {
                            return CloudFileDateFixerTask.this.isCancelled.get();
                        }
                    });
                }
            };

    public CloudFileDateFixerTask(Context cxt, TimeValidator.TimeRecord record, UserAgentProvider userAgentProvider) {
        super(cxt, userAgentProvider);
        this.fileInfo = record;
    }

    /**
     * Logs both the exception's text and the exception itself, after the event is published.
     */
    private void publishSendFail(final TimeValidator.TimeRecord record, final Exception e) {
        AppEventsController.publishAppEvent(new ErrorWithDetails(e, record));
        logCrV("sendFail " + e);
        logCrV(e);
    }

    private void publishSendSuccess(final TimeValidator.TimeRecord record) {
        AppEventsController.publishAppEvent(new DetailsEvent(record));
        logCrV("sendSuccess");
    }


    /**
     * Failures are reported as events and never propagate out of this try. A non-zero result code
     * is wrapped in ResponseException, so listeners always receive an exception.
     */
    @Override
    public void execute() throws CancelException {
        try {
            final AddBlobRequest.AddBlobResponse response = executeRequest2(uploadIteration);
            if (response.resCode == 0) {
                publishSendSuccess(fileInfo);
            } else {
                publishSendFail(fileInfo, new ResponseException(response.resCode));
            }
        } catch (final Exception e) {
            publishSendFail(fileInfo, e);
        }
    }

    /**
     * An unchecked exception that keeps the non-zero result code, so it can travel in the same
     * failure event as transport exceptions.
     */
    public final static class ResponseException extends RuntimeException {
        private final int code;

        ResponseException(int resCode) {
            super("Response code not success: " + resCode);
            code = resCode;
        }
    }
}
