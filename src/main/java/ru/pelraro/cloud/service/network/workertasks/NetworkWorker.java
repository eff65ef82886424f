/*
 * Base for WorkManager workers that run a blocking network job in doNetworkWork and map its
 * outcome onto a WorkManager Result. doWork logs the start, runs the subclass job, and turns each
 * exception into retry or success: StopException, NeedValidNetworkException and any other
 * exception give retry, while CancelException and NeedRepeatAfterDelay give success, the latter
 * after calling waitBeforeRetry. The describe helpers build log text prefixed with the instance
 * hash in hex, so lines from one worker instance can be matched. onStopped only logs.
 */
package ru.pelraro.cloud.service.network.workertasks;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.StopException;

import vk.team.cloud.logger.facade.CloudLogger;

public abstract class NetworkWorker extends Worker {

    protected final Context context;

    public NetworkWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    /**
     * Carries the delay in milliseconds that doWork passes to waitBeforeRetry.
     */
    static class NeedRepeatAfterDelay extends Exception {
        public final long delayMillis;

        public NeedRepeatAfterDelay(long delayMillis) {
            this.delayMillis = delayMillis;
        }
    }

    /**
     * Thrown by subclasses when there is no usable network; doWork turns it into a retry result.
     */
    static class NeedValidNetworkException extends Exception {

    }

    /**
     * Empty here, so a NeedRepeatAfterDelay returns success at once unless a subclass overrides
     * this to wait.
     */
    public void waitBeforeRetry(long ms) {

    }

    private String describeStart() {
        // Hash in hex, e.g. a hash code of 255 gives "ff doWork start".
        return Integer.toHexString(NetworkWorker.this.hashCode()) + " doWork start";
    }

    private String describeStopRetry() {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER] doWork StopException Result.RETRY";
    }

    private String describeCancelled() {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER]  doWork CancelException Result.SUCCESS";
    }

    private String describeNeedValidNetwork() {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER]  doWork need valid network!!!";
    }

    private String describeValidNetworkRetry() {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER]  doWork NeedValidNetworkException Result.RETRY";
    }

    private String describeRepeatAfterDelay(NeedRepeatAfterDelay e) {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER]  doWork need repeat after delay!!! delay = " + e.delayMillis;
    }

    private String describeRepeatSuccess(NeedRepeatAfterDelay e) {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER]  doWork start  NeedRepeatAfterDelay " + e.delayMillis
                + "  Result.SUCCESS";
    }

    private String describeFailure(Exception e) {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER]  doWork " + e + "  Result.RETRY";
    }

    private String describeSuccess() {
        return Integer.toHexString(NetworkWorker.this.hashCode())
                + "[WORKER]  doWork Result.SUCCESS";
    }

    @Override
    public ListenableWorker.Result doWork() {
        CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                true,
                () -> describeStart());
        try {
            doNetworkWork();
        } catch (StopException e) {
            CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                    true,
                    () -> describeStopRetry());
            // A stop is reported as retry so WorkManager reschedules the work.
            return ListenableWorker.Result.retry();
        } catch (CancelException e) {
            CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                    true,
                    () -> describeCancelled());
            // Cancellation counts as success, so WorkManager does not reschedule the work.
            return ListenableWorker.Result.success();
        } catch (NeedValidNetworkException e) { // нет сети
            CloudLogger.logDebug("", NetworkWorker.this.getClass(),
                    true,
                    () -> describeNeedValidNetwork());
            CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                    true,
                    () -> describeValidNetworkRetry());
            return ListenableWorker.Result.retry();
        } catch (NeedRepeatAfterDelay e) {
            CloudLogger.logDebug("", NetworkWorker.this.getClass(),
                    true,
                    () -> describeRepeatAfterDelay(e));
            // Runs on the worker thread before the result is returned; the result is success, not
            // retry, so WorkManager does not reschedule this request itself.
            waitBeforeRetry(e.delayMillis);
            CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                    true,
                    () -> describeRepeatSuccess(e));
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            CloudLogger.logDebug("", null, false,
                    () -> e.toString());
            CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                    true,
                    () -> describeFailure(e));
            return ListenableWorker.Result.retry();
        }
        // Reached only when doNetworkWork returns without throwing.
        CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                true,
                () -> describeSuccess());
        return ListenableWorker.Result.success();
    }

    /**
     * Subclasses signal every outcome other than plain success through these checked exceptions,
     * which doWork maps to results.
     */
    public abstract void doNetworkWork()
            throws StopException, CancelException, NeedValidNetworkException, NeedRepeatAfterDelay;

    private String describeOnStopped() {
        return "[WORKER] " + Integer.toHexString(NetworkWorker.this.hashCode()) + " onStopped ";
    }

    @Override
    public void onStopped() {
        // Only logs; nothing here interrupts doNetworkWork.
        CloudLogger.cLogT("", NetworkWorker.this.getClass(),
                true,
                () -> describeOnStopped());
    }
}
