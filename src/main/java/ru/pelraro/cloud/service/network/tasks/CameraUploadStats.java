/*
 * Gathers a snapshot of the upload queue from the per-user database and sends it to monitoring.
 * startHarvest runs harvestUploadEvents on the computation scheduler, and that method calls
 * collectQueueState. collectQueueState sorts every stored upload entity into a camera-upload queue
 * or a generic queue, counts entries per MIME type, records error names and keeps the earliest
 * enqueue time. The combined OveralQueueState is reported only when something is queued or has
 * failed, and each harvest rereads preferences and the database.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import upload.queue.OveralQueueState;

import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.models.treedb.ErrorCodeNames;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.service.network.tasks.stat.LoadingType;
import ru.pelraro.cloud.service.network.tasks.stat.QueueState;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RxSchedulers;

import tracking.LocationTracker;

import vk.team.cloud.logger.facade.CloudLogger;

/**
 * Формирует и отсылает события статистики по выгрузке фото\видео
 */
public class CameraUploadStats {
    /**
     * Package-private constructor; every method of the class is static.
     */
    CameraUploadStats() {
    }

    /**
     * Returns null instead of throwing: an exception while reading preferences or the database is
     * logged and sent to monitoring, and the caller treats null as a failed collection.
     */
    private static OveralQueueState collectQueueState(final Context context) {

        try {

            // Video loading type is always built as Wi-Fi restricted, whatever the Wi-Fi-only
            // setting.
            final QueueState crQueueState = new QueueState(QueueState.QueueType.AUTO,
                    LoadingType.resolve(
                            Preferences.getInstance().isCameraUploadWifiOnly(),
                            Preferences.getInstance().getCameraUploadState()
                    ),
                    LoadingType.resolve(
                            true,
                            Preferences.getInstance().getCameraUploadVideoState()
                    )
            );

            // Generic uploads are counted without any network restriction, so both loading types
            // are ANY.
            final QueueState uploadQueueState = new QueueState(QueueState.QueueType.GENERIC,
                    LoadingType.ANY,
                    LoadingType.ANY
            );

            List<UploadEntity> uploadEntities = PerUserCloudDB.getInstance(context)
                    .getUploadingDao()
                    .getAll();

            for (UploadEntity uploadEntity : uploadEntities) {

                // Entities with uploading type 1 feed the camera-upload queue; every other value
                // goes to the generic queue.
                QueueState queueState = uploadEntity.getUploadingType() == 1 ? crQueueState : uploadQueueState;
                int mimeType = uploadEntity.getMimeType();
                queueState.incrementCount(mimeType);

                // Only entities in the error state add an error entry, named from their state
                // code.
                if (uploadEntity.getFileState() == FileState.UPLOADING_ERROR)
                    queueState.putError(mimeType, ErrorCodeNames.getConstantName(uploadEntity.getStateCode()));

                // -1 marks a queue with no start time yet, so the first entity sets it and later
                // ones can only lower it; for entities queued at 500 and then 300, the start time
                // goes -1, 500, 300.
                if (queueState.getStart_time() == -1 || queueState.getStart_time() > uploadEntity.getPutInQueueTime())
                    queueState.setStart_time(uploadEntity.getPutInQueueTime());
            }

            final OveralQueueState collectCUQState = new OveralQueueState(crQueueState, uploadQueueState);

            CloudLogger.cLogT("", CameraUploadStats.class, true, () -> "collectCameraUploadQueueState " + collectCUQState);
            return collectCUQState;
        } catch (Exception ex) {
            CloudLogger.logDebug("", null, false, () -> ex.toString());
            Monitoring.INSTANCE.reportMonitoringError(ex);
        }

        return null;
    }

    /**
     * Returns -1 when the queue state could not be collected and 0 otherwise, including when
     * nothing was reported; exceptions caught here are only logged, not sent to monitoring.
     */
    public static int harvestUploadEvents(final Context context) {
        try {
            LocationTracker.trackEvent("harvestCameraUploadingEvents");

            final OveralQueueState collectCUQState = collectQueueState(context);
            if (collectCUQState == null) {
                return -1;
            }

            // Skips the report when both queues are empty and free of errors, so an idle check
            // sends nothing.
            if (collectCUQState.getUploadQueueSizeSum() > 0 || collectCUQState.getUploadErrorStateSum() > 0) {
                Monitoring.INSTANCE.reportCameraUploadQueue(context, collectCUQState);
            }
        } catch (Exception ex) {
            CloudLogger.logDebug("", null, false, () -> ex.toString());
        }
        return 0;
    }

    public static void startHarvest(final Context context) {
        // Subscription and observation both use the computation scheduler; the returned status
        // code is ignored, and only an error that reaches onError is reported to monitoring.
        Observable.fromCallable(() -> CameraUploadStats.harvestUploadEvents(context))
                .observeOn(RxSchedulers.computation())
                .subscribeOn(RxSchedulers.computation())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Monitoring.INSTANCE.reportMonitoringError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
