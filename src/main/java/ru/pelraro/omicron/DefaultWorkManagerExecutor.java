/*
 * Runs periodic background syncs through WorkManager for one app id. schedulePeriodic and cancel
 * derive the same unique work name from that id, so cancel removes exactly what schedulePeriodic
 * enqueued, and both report that name to the status callback. PeriodicWorker is the job
 * WorkManager runs: it finds the Omicron instance for the id held in its input data and turns the
 * sync result into success, retry or failure.
 */
package ru.pelraro.omicron;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import config.listeners.OmicronListener;
import config.listeners.PeriodicSyncListener;
import app.network.NetworkConnectivity;
import ru.pelraro.util.log.Logger;
import ru.pelraro.omicron.scheduler.ScheduledExecutor;
import ru.pelraro.omicron.util.WorkRequestFactory;
import app.scheduler.PeriodicUpdateScheduler;

public class DefaultWorkManagerExecutor implements PeriodicUpdateScheduler {

    /**
     * Application context, so the executor does not keep a short-lived Activity context alive.
     */
    private final Context appContext;
    private final String workName;
    private final OmicronListener statusCallback;
    private final boolean keepRunning;

    public DefaultWorkManagerExecutor(Context appContext, String workName, OmicronListener statusCallback, boolean keepRunning) {
        this.appContext = appContext.getApplicationContext();
        this.workName = workName;
        this.statusCallback = statusCallback;
        this.keepRunning = keepRunning;
    }

    @Override
    public void schedulePeriodic(long periodMillis, boolean forceRescheduling) {
        PeriodicWorkRequest request = WorkRequestFactory.createUpdateWork(workName, periodMillis, keepRunning);
        // With forceRescheduling, existing work of this name is cancelled and re-enqueued with a
        // fresh schedule; otherwise UPDATE keeps that work and applies the new request's settings
        // to it.
        ExistingPeriodicWorkPolicy updateMode = forceRescheduling ? ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE : ExistingPeriodicWorkPolicy.UPDATE;
        String updateWorkName = WorkRequestFactory.getUpdateWorkName(workName);
        WorkManager.getInstance(appContext)
                .enqueueUniquePeriodicWork(updateWorkName, updateMode, request);
        statusCallback.onPeriodicSyncScheduled(updateWorkName);
    }

    @Override
    public void cancel() {
        String updateWorkName = WorkRequestFactory.getUpdateWorkName(workName);
        WorkManager.getInstance(appContext)
                .cancelUniqueWork(updateWorkName);
        statusCallback.onPeriodicSyncCanceled(updateWorkName);
    }

    public static class PeriodicWorker extends Worker {

        /**
         * WorkManager's default factory calls this public (Context, WorkerParameters) constructor
         * reflectively, so the signature must stay.
         */
        public PeriodicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            String myTrackerAppId = WorkRequestFactory.getAppId(getInputData());
            String workName = WorkRequestFactory.getUpdateWorkName(myTrackerAppId);

            // In a fresh process before init, getInstance returns an empty instance: the callback
            // is a no-op listener, the logger is empty and getTaskResult gives FAIL, so the run
            // retries.
            Omicron omicron = Omicron.getInstance(myTrackerAppId);
            Logger logger = Omicron.getLogger(myTrackerAppId);
            PeriodicSyncListener statusCallback = omicron.getStatusCallback();

            // This check comes before the attempt limit, so runs without internet keep retrying
            // and never reach the failure branch.
            if (!NetworkConnectivity.hasInternetConnection2()) {
                logger.w("DefaultWorkManagerExecutor", "Skip sync, no internet connection");
                return ListenableWorker.Result.retry();
            }

            // The count starts at 0: counts 0 to 5 run the task, and count 6 gives up and reports
            // FAIL.
            if (getRunAttemptCount() > 5) {
                statusCallback.onPeriodicSyncFinished(workName, ScheduledExecutor.TaskResult.FAIL.toString());
                return ListenableWorker.Result.failure();
            }

            ScheduledExecutor.TaskResult result = omicron.getTaskResult();
            if (result == ScheduledExecutor.TaskResult.SUCCESS) {
                statusCallback.onPeriodicSyncFinished(workName, ScheduledExecutor.TaskResult.SUCCESS.toString());
                return ListenableWorker.Result.success();
            } else {
                // Any non-success result retries without a callback, so only final outcomes are
                // reported.
                return ListenableWorker.Result.retry();
            }
        }
    }
}
