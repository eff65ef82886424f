/*
 * Runs background work queued from broadcasts on a JobIntentService. enqueueCloudWork queues the
 * intent under a fixed job ID, and onHandleWork dispatches on its action string. A media-check
 * action leads to processExternalEvent, which starts camera-upload work when the general
 * auto-upload flag in Preferences is on. A proxy-files action builds a ReportEvent from the extras
 * for StreamerUrlHelper, and a close-notification action cancels a notification and sends a local
 * broadcast.
 */
package ru.pelraro.cloud.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.pelraro.cloud.service.events.ReportEvent;
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.service.streamer.StreamerUrlHelper;
import ru.pelraro.cloud.utils.Preferences;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CloudService extends JobIntentService {

    private String actionLogMessage(final String action) {
        // Prefixing the instance hash code lets log lines from different service instances be told
        // apart.
        return hashCode() + "onHandleIntent action = " + action;
    }

    private static void processNewMediaEvent(Context context) {
        CloudLogger.cLogT("", CloudService.class, true, () -> "processNewMediaEvent start");
        // Both workers start only when the saved auto-upload flag is on. Otherwise the method only
        // logs start and stop.
        if (Preferences.getInstance().getGeneralAutoUploadState()) {
            CloudLogger.cLogT("", CloudService.class, true, () -> "processNewMediaEvent camera upload on");
            startCameraUploadWorker(context);

            startWorkerUtils(context);
        }
        CloudLogger.cLogT("", CloudService.class, true, () -> "processNewMediaEvent stop");
    }

    private static void startWorkerUtils(Context context) {
        WorkerUtils.startCameraUploadSync(context);
    }

    private static void startCameraUploadWorker(@NonNull Context context) {
        CameraUploadWorker.start(context);
    }

    public static void enqueueCloudWork(Context context, Intent intent) {
        // Any exception from queuing is logged and swallowed, so callers such as the broadcast
        // receiver never see a failure.
        try {
            // The job ID works out to 1000 * 10 + 1 = 10001. JobIntentService expects every
            // enqueue for this service class to use the same ID.
            enqueueWork(context, CloudService.class, 1000 * 10 + 1, intent);
        } catch (Exception e) {
            CloudLogger.logError(e, "CloudService", null, false, () -> "CloudService");
        }
    }

    private void processExternalEvent(@NonNull Intent pIntent) {
        CloudLogger.cLogT("", getClass(), true, () -> "CloudService:externalEventProcessor: " + "start");
        CloudLogger.cLogT("", getClass(), true, () -> "CloudService:externalEventProcessor: " + pIntent.getAction());
        final String inAction = pIntent.getAction();
        // MEDIA_CHECK is compared ignoring case, while the new-picture and boot actions must match
        // exactly. onHandleWork routes only MEDIA_CHECK to this method.
        if (inAction.equals("android.hardware.action.NEW_PICTURE")
                || inAction.equals(Intent.ACTION_BOOT_COMPLETED)
                || inAction.equalsIgnoreCase("ru.pelraro.cloud.cameraupload.MEDIA_CHECK")) {
            CloudLogger.cLogT("", getClass(), true,
                            () -> "externalEventProcessor: ACTION_NEW_PICTURE || ACTION_BOOT_COMPLETED || MEDIA_CHECK_ACTION"
            );
            processNewMediaEvent(this);
        }
        if (inAction.equals(Intent.ACTION_BOOT_COMPLETED)) {
            CloudLogger.cLogT("", getClass(), true,
                            () -> "externalEventProcessor: ACTION_BOOT_COMPLETED"
            );
            // On boot, the last check time is reset to -1 after the media processing above has
            // already run.
            Preferences.getInstance().saveLastCheckTime(-1L);
        }
        CloudLogger.cLogT("", getClass(), true, () -> "CloudService:externalEventProcessor: stop");
    }

    private String createLogTag() {
        return hashCode() + " onCreate";
    }

    public void proxyFiles(@NonNull ReportEvent reportEvent) {
        // Passes the event's title, item list and error list to StreamerUrlHelper, using the
        // application context rather than the service itself.
        StreamerUrlHelper.getInstance().start5(
                getApplicationContext(),
                reportEvent.title, reportEvent.items, reportEvent.errors
        );
    }

    @Override
    public IBinder onBind(Intent intent) {
        onCreate();
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1708 aaa CloudService onCreate()");
        CloudLoggerForJ.cLogT(getClass().getName(), this::createLogTag);
        super.onCreate();
    }

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] onHandleIntent");
        final String action = intent.getAction();
        CloudLoggerForJ.cLogT(getClass().getName(), () -> actionLogMessage(action));

        // A switch on a null String would throw NullPointerException, so an intent without an
        // action is logged and dropped.
        if (action == null) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Intent has null action!!!!!" + intent);
            return;
        }

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Action = " + action);
        // Actions other than these three cases match no branch and do nothing.
        switch (action) {
            case "ru.pelraro.cloud.cameraupload.MEDIA_CHECK": {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] MEDIA_CHECK_ACTION");
                processExternalEvent(intent);
                break;
            }
            case "ACTION_PROXY_FILES": {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] ACTION_PROXY_FILES");
                // Bundle.getString and getStringArrayList return null for an absent key, so
                // ReportEvent.create receives null for any of uuid, folders or files that was not
                // sent.
                final Bundle bundle = intent.getExtras();
                proxyFiles(
                        ReportEvent.create(
                                bundle.getString("uuid"),
                                bundle.getStringArrayList("folders"),
                                bundle.getStringArrayList("files")
                        )
                );
                break;
            }
            case "ru.pelraro.cloud.ACTION_CLOSE_AUTO_UPLOAD_NOTIFICATION": {
                // Cancels the notification whose ID comes from EXTRA_NOTIFICATION_ID, defaulting
                // to 0 when the extra is missing. It then informs in-process listeners with a
                // local broadcast.
                NotificationHelper.cancelNotification(this, intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0));
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ru.pelraro.cloud.delete_camera_notification"));
                break;
            }
        }
    }
}
