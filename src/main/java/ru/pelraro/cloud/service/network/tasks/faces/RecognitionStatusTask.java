/*
 * Fetches the current recognition flags and stores them across the app. execute obtains them from
 * the features API through the DocumentsEntryPoint and waits for the result.
 * applyRecognitionStatus saves the faces flag and the loaded marker in Preferences, passes the
 * documents flags to the documents processor and schedules GeoLoaderWork. handleSuccess then
 * publishes a FileOperationStarted event; any exception on this path is logged by handleFailure,
 * and no event is published.
 */
package ru.pelraro.cloud.service.network.tasks.faces;

import android.content.Context;

import dagger.hilt.EntryPoints;

import ru.pelraro.cloud.albums.data.network.response.RecognitionStatus;
import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.FileOperationStarted;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.service.works.GeoLoaderWork;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RecognitionStatusTask extends NetworkTask {
    public RecognitionStatusTask(Context context, UserAgentProvider userAgentProvider){
        super(context, userAgentProvider);
    }
    /**
     * The loaded marker is set only after the faces and documents flags are applied; if an earlier
     * step throws, the marker stays unset and GeoLoaderWork is not scheduled.
     */
    private void applyRecognitionStatus(RecognitionStatus.RecognitionStatusFlags flags) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1494 status isFacesEnabled: " + flags.isFacesEnabled() + " isDocsEnabled " + flags.isDocsEnabled());
        Preferences.getInstance().setFacesEnabled(flags.isFacesEnabled());

        DocumentsEntryPoint documentsEntryPoint = EntryPoints.get(context.getApplicationContext(), DocumentsEntryPoint.class);
        documentsEntryPoint.documentsProcessor().setRecognitionEnabled(flags.isDocsEnabled());
        documentsEntryPoint.documentsProcessor().updateAvailable(flags.isDocsAvailable());

        Preferences.getInstance().setRecognitionStatusLoaded(true);

        GeoLoaderWork.scheduleWork(false);
    }
    protected void handleFailure(Throwable ex){
        logCrV("onFail " + ex);
        logError(ex);
    }
    protected void handleSuccess() {
        AppEventsController.publishAppEvent(new FileOperationStarted());
        logCrV("onSuccess");
    }
    @Override
    public void execute() throws CancelException{
        try {
            // getRecognitionStatus waits on the calling thread; a failed request reaches the catch
            // below.
            RecognitionStatus.RecognitionStatusFlags recognitionStatus = EntryPoints.get(context.getApplicationContext(), DocumentsEntryPoint.class).featuresApi().getRecognitionStatus(true).getResult();
            applyRecognitionStatus(recognitionStatus);
            // Reached only when applyRecognitionStatus finishes without throwing.
            handleSuccess();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), ex::toString);
            handleFailure(ex);
        }
    }
}
