/*
 * Sends a RecognitionDisableRequest for one feature type and reports the outcome through app
 * events and logs. execute runs the request via runRequest; a status of 200 or 0 counts as
 * success, which asks the DocumentsEntryPoint features API for the recognition status before
 * onSendSucceeded. Any other status or exception goes to onSendFailed. The constructor rejects
 * "objects", so the "objects" cases in the two handlers are not reached for a built instance.
 */
package ru.pelraro.cloud.service.network.tasks.faces;

import android.content.Context;

import dagger.hilt.EntryPoints;

import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint;
import ru.pelraro.cloud.net.cloudapi.api2.RecognitionDisableRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ScanStarted;
import ru.pelraro.cloud.service.events.UploadStarted;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FacesFeatureSyncTask extends NetworkTask {
    private final String featureType;
    public FacesFeatureSyncTask(Context context, String featureType, UserAgentProvider userAgentProvider){
        super(context, userAgentProvider);
        // Every value other than "objects" is accepted, including unknown strings, which the
        // handlers then only log.
        switch (featureType){
            case "objects":
                throw new UnsupportedOperationException();
            case "faces":
            default:
                this.featureType = featureType;
        }
    }
    private BaseApiResponse sendRequest() throws Exception {
        return new RecognitionDisableRequest(featureType, userAgentProvider).execute();
    }
    private void onSendFailed(Exception ex){
        // For "faces" a ScanStarted event is published first; every other accepted type only logs.
        switch (featureType){
            case "objects":
                throw new UnsupportedOperationException();
            case "faces":
                AppEventsController.publishAppEvent(new ScanStarted());
                // falls through to logging
            default:
                logCrV("sendFail " + ex);
                logCrV(ex);
        }
    }
    private void onSendSucceeded(){
        // For "faces" an UploadStarted event is published first; every other accepted type only
        // logs.
        switch (featureType){
            case "objects":
                throw new UnsupportedOperationException();
            case "faces":
                AppEventsController.publishAppEvent(new UploadStarted());
                // falls through to logging
            default:
                logCrV("sendSuccess");
        }
    }
    @Override
    public void execute() throws CancelException {
        try {
            BaseApiResponse response = runRequest(this::sendRequest);
            if (response.status == 200 || response.status == 0) {
                DocumentsEntryPoint documentsEntryPoint = EntryPoints.get(context.getApplicationContext(), DocumentsEntryPoint.class);
                // The return value of getRecognitionStatus(true) is ignored here; onSendSucceeded
                // runs right after the call.
                documentsEntryPoint.featuresApi().getRecognitionStatus(true);
                onSendSucceeded();
            } else {
                onSendFailed(new NetworkException("response.status =" + response.status));
            }
        } catch (Exception ex) {
            // Exceptions from the status call or from onSendSucceeded also land here, so a failure
            // after a good response still ends in onSendFailed.
            CloudLoggerForJ.cLogT(this.getClass().getName(), ex::toString);
            onSendFailed(ex);
        }
    }
}
