/*
 * Sends the user's agreement to the server once, as a one-time WorkManager job. scheduleAgreeWork
 * enqueues a single unique job only when the agreement is accepted but not yet recorded as sent,
 * and the job waits for a connected network. doWork then makes one blocking sendAgree call and
 * turns the result into success, retry or failure. The in-flight request is kept in a field so
 * onStopped can cancel it, and before a retry the job asks WorkManager whether it was cancelled.
 */
package ru.pelraro.cloud.service.works;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jg.DownloadManager;
import ru.pelraro.cloud.analytics.AnalyticsSettings;
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.utils.CloudSettings;
import yg.CloudApi;

public class AgreeSendWork extends Worker {
    private static final String AGREE_WORK_NAME = "AGREE_WORK_NAME";

    /**
     * Written in doWork and read in onStopped; it stays null until the request is issued, which
     * onStopped checks for.
     */
    private Future<SendAgreeResponse> pendingRequest;

    private CloudApi cloudApi;

    public AgreeSendWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        cloudApi = DownloadManager.getCloudApi();
    }

    public static void cancelAgreeWork() {
        WorkManager.getInstance().d(AGREE_WORK_NAME);
    }

    private void checkNotCancelled() throws CancelException {
        try {
            // Blocks until this job's WorkInfo is returned; any exception here is caught below and
            // treated as cancellation, so doWork ends with success instead of retrying.
            WorkInfo workInfo = WorkManager.getInstance().l(getId()).get();
            if (workInfo.a() == WorkInfo.State.CANCELLED) {
                throw new CancelException();
            }
        } catch (Exception e) {
            throw new CancelException();
        }
    }

    private static Constraints buildNetworkConstraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }

    public static void scheduleAgreeWork() {
        CloudSettings settings = CloudSettings.getInstance();
        // Both flags must hold, so nothing is enqueued before acceptance or after a successful
        // send has been recorded.
        if (settings.isAgreeAccepted() && !settings.isAgreeSent()) {
            // Retries returned from doWork wait with exponential backoff starting from 10 minutes.
            WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(AgreeSendWork.class)
                    .setConstraints(buildNetworkConstraints())
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.MINUTES);
            if (!settings.isLoggedIn()) {
                builder.g(10, TimeUnit.MINUTES);
            }
            OneTimeWorkRequest agreeWork = (OneTimeWorkRequest) builder.b();
            // KEEP leaves a job already enqueued or running under this name in place, so repeated
            // calls never stack up duplicate sends.
            WorkManager.getInstance()
                    .beginUniqueWork(AGREE_WORK_NAME, ExistingWorkPolicy.KEEP, agreeWork)
                    .enqueue();
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Returning success rather than retry while logged out ends this job; only another
        // scheduleAgreeWork call creates a new one.
        if (!CloudSettings.getInstance().isLoggedIn()) {
            AnalyticsSettings.agreeSendSkipped();
            return ListenableWorker.Result.success();
        }
        AnalyticsSettings.agreeSendStarted();
        try {
            pendingRequest = cloudApi.getWebUserApi().sendAgree();
            // get() blocks the worker thread until the response arrives; only status 200 counts as
            // sent.
            int status = pendingRequest.get().getStatus();
            if (status == 200) {
                CloudSettings.getInstance().setAgreeSent(true);
                AnalyticsSettings.agreeSendSucceeded();
                return ListenableWorker.Result.success();
            } else {
                AnalyticsSettings.agreeSendFailed();
            }
            // Reached only for a non-200 status: if the job was cancelled meanwhile it ends with
            // success, otherwise retry hands it back to the backoff schedule.
            checkNotCancelled();
            return ListenableWorker.Result.retry();
        } catch (ExecutionException | InterruptedException e) {
            AnalyticsSettings.agreeSendError();
            return ListenableWorker.Result.failure();
        } catch (CancelException ignored) {
            return ListenableWorker.Result.success();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();

        if (pendingRequest != null) {
            // Passing true allows the thread running the request to be interrupted, per the Future
            // contract.
            pendingRequest.cancel(true);
        }
    }
}
