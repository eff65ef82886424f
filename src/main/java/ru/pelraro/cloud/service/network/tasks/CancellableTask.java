/*
 * Contract for a queued task that can be cancelled: it is given its Future and a completion
 * listener, exposes its completion and cancellation state, and runs through execute, which may
 * throw CancelException.
 */
package ru.pelraro.cloud.service.network.tasks;

import java.util.concurrent.Future;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.TaskQueue;

public interface CancellableTask {
    void setFuture(Future<?> f);
    void setCompletionListener(TaskQueue.TaskQueueListener listener);
    boolean isCompleted();
    boolean cancel();
    boolean isCancelled();
    void execute() throws CancelException;
}
