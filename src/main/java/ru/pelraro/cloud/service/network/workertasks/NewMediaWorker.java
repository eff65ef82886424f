/*
 * Worker that WorkManager runs when MediaStore image or video content changes; it starts the
 * camera upload path and then re-enqueues itself so the next change is caught.
 * createListenerRequest builds a one-time request with content URI triggers for internal and
 * external images and video, including descendants, and no network, charging or battery
 * requirement. doWork returns success without doing anything, and without re-registering, when
 * WorkerUtils reports that workers are starting. Otherwise it picks an upload route from the
 * stored selection result, logs and swallows any error, re-registers the listener under a unique
 * name with REPLACE, and returns success.
 */
package ru.pelraro.cloud.service.network.workertasks;

import android.content.Context;
import android.provider.MediaStore;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.melralor.scanner.MelraLorSelectionKt;
import ru.pelraro.cloud.melralor.scanner.MelraLorSelectionResult;
import ru.pelraro.cloud.melralor.scanner.uploads.PopulateSelectedUploadDbWork;
import ru.pelraro.cloud.service.network.workertasks.analytics.NewMediaWorkerRegistrationSource;

import vk.team.cloud.logger.facade.CloudLogger;

public class NewMediaWorker extends Worker {
    private final Context context;
    public NewMediaWorker(Context context, WorkerParameters workParams) {
        super(context, workParams);
        this.context = context;
        CloudLogger.cLogT("", NewMediaWorker.this.getClass(),
                true,
                () -> "[WORKER] new NewMediaWorker created");
    }

    public static OneTimeWorkRequest createListenerRequest(NewMediaWorkerRegistrationSource source) {
        // The true flag makes changes under each URI's descendants fire too; a run waits for 5
        // seconds without further changes, but no more than 15 seconds after the first change.
        Constraints constraints =
                new Constraints.Builder()
                        .setRequiresCharging(false)
                        .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                        .setRequiresBatteryNotLow(false)
                        .addContentUriTrigger(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true)
                        .addContentUriTrigger(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true)
                        .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
                        .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
                        .setTriggerContentUpdateDelay(5, TimeUnit.SECONDS)
                        .setTriggerContentMaxDelay(15, TimeUnit.SECONDS)
                        .build();


        // Content URI triggers fire once per one-time request, which is why doWork enqueues a
        // fresh request after each run.
        return new OneTimeWorkRequest
                .Builder(NewMediaWorker.class)
                .setConstraints(constraints)
                .addTag("MEDIALISTENER_TAG")
                .setInitialDelay(Duration.ZERO)
                .build();
    }

    private void triggerCameraUpload() {
        MelraLorSelectionResult res = MelraLorSelectionKt.loadResult();
        // An AdjustAutoUploading result routes to PopulateSelectedUploadDbWork; any other result,
        // including null, starts CameraUploadWorker directly.
        if (res instanceof MelraLorSelectionResult.AdjustAutoUploading) {
            PopulateSelectedUploadDbWork.Enqueuer.enqueue(getApplicationContext(),
                    false);
        } else {
            CameraUploadWorker.start(context);
        }
    }

    private void restartContentObserver() {
        CloudLogger.cLogT("", NewMediaWorker.this.getClass(),
                true,
                () -> "[WORKER] restartContentResolverObserver start");
        // обновляем контент обзервер
        WorkManager manager = WorkManager.getInstance(getApplicationContext());
        // REPLACE cancels any pending listener with the same unique name, so at most one listener
        // request stays enqueued.
        manager.enqueueUniqueWork("NEWMEDIALISTENER",
                ExistingWorkPolicy.REPLACE,
                createListenerRequest(NewMediaWorkerRegistrationSource.RESTART));
        // Logs the pending work under the unique name, tagged with this instance's hash.
        WorkerUtils.logPendingWorkersUniqueWork(this.hashCode(), "NEWMEDIALISTENER");
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            // This early return also skips restartContentObserver, so no new listener is enqueued
            // from this run.
            if (WorkerUtils.getStartingWorkers().get()) {
                return ListenableWorker.Result.success();
            }
            CloudLogger.cLogT("",
                    NewMediaWorker.this.getClass(),
                    true,
                    () -> "[WORKER] NewMediaWorker doWork start");
            triggerCameraUpload();
        } catch (Exception e) {
            CloudLogger.cLogT("",
                    NewMediaWorker.this.getClass(),
                    true,
                    () -> "Restart Worker Exception " + e);
        }
        restartContentObserver();
        return ListenableWorker.Result.success();
    }
}
