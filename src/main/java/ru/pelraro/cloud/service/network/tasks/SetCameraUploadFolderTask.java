/*
 * Stores the chosen camera-upload folder path in Preferences, as the photo or video folder
 * according to folderType, without any network request. On success it publishes a LinkEvent with
 * the path; on failure it publishes a ThrowableEvent and logs the exception.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.LinkEvent;
import ru.pelraro.cloud.service.events.ThrowableEvent;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SetCameraUploadFolderTask extends NetworkTask {
    private final String folderPath;
    private final FolderType folderType;

    public SetCameraUploadFolderTask(Context context, FolderType folderType, String folderPath, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.folderType = folderType;
        this.folderPath = folderPath;
    }

    private void notifyFail(Exception ex) {
        AppEventsController.publishAppEvent(new ThrowableEvent(ex));
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void notifySuccess(String path) {
        AppEventsController.publishAppEvent(new LinkEvent(path));
        logCrV("sendSuccess ");
    }

    @Override
    public void execute() throws CancelException {
        // A null folderType makes the switch throw a NullPointerException, which the catch reports
        // through notifyFail.
        try {
            switch (folderType) {
                case PHOTO:
                    Preferences.getInstance().setCameraUploadPhotoFolder(folderPath);
                    break;
                case VIDEO:
                    Preferences.getInstance().setCameraUploadVideoFolder(folderPath);
                    break;
            }
            notifySuccess(folderPath);
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
            notifyFail(ex);
        }
    }

    public enum FolderType {
        PHOTO,
        VIDEO
    }
}
