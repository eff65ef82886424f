/*
 * Sends a RecognitionEnableRequest carrying the enabled flag for one feature type, then publishes
 * an app event chosen by type and outcome. execute treats status 200 or 0 as success: it asks the
 * DocumentsEntryPoint features API for the recognition status and calls onSucceeded. Any other
 * status, or an exception anywhere in the try, calls onFailed. Both handlers are protected, so
 * subclasses can replace them.
 */
package ru.pelraro.cloud.service.network.tasks.faces;

import android.content.Context;

import dagger.hilt.EntryPoints;

import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint;
import ru.pelraro.cloud.net.cloudapi.api2.RecognitionEnableRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.AccountDeleted;
import ru.pelraro.cloud.service.events.ExportStarted;
import ru.pelraro.cloud.service.events.LogoutStarted;
import ru.pelraro.cloud.service.events.PurchaseStarted;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FacesFeatureToggleTask extends NetworkTask {
    /**
     * Passed unchanged to the request; it is never reassigned after construction, although it is
     * not final.
     */
    private boolean enabled;
    private final String featureType;

    public FacesFeatureToggleTask(Context context, boolean enabled, String featureType, UserAgentProvider userAgentProvider){
        super(context, userAgentProvider);
        this.enabled = enabled;
        this.featureType = featureType;
    }
    private BaseApiResponse sendRequest() throws Exception {
        return new RecognitionEnableRequest(enabled, featureType, userAgentProvider).execute();
    }
    protected void onFailed(Exception ex) {
        // Only "objects" and "faces" publish an event; any other type skips the switch and only
        // logs.
        switch (featureType){
            case "objects":
                AppEventsController.publishAppEvent(new ExportStarted());
                break;
            case "faces":
                AppEventsController.publishAppEvent(new LogoutStarted());
                break;
        }
        logCrV("onFail " + ex);
        logCrV(ex);
    }
    protected void onSucceeded() {
        // Same split as onFailed: other types publish nothing and only log.
        switch (featureType){
            case "objects":
                AppEventsController.publishAppEvent(new PurchaseStarted());
                break;
            case "faces":
                AppEventsController.publishAppEvent(new AccountDeleted());
                break;
        }
        logCrV("onSuccess");
    }
    @Override
    public void execute() throws CancelException {
        try {
            BaseApiResponse response = runRequest(this::sendRequest);
            if (response.status == 200 || response.status == 0) {
                DocumentsEntryPoint documentsEntryPoint = EntryPoints.get(context.getApplicationContext(), DocumentsEntryPoint.class);
                documentsEntryPoint.featuresApi().getRecognitionStatus(true);
                onSucceeded();
            } else onFailed(new Exception());
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), ex::toString);
            onFailed(ex);
        }
    }
}
