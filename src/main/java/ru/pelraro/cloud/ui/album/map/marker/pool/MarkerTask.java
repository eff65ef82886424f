/*
 * Runnable unit of background marker work whose subclasses supply doWork. run records progress in
 * state and, on exit, starts onComplete on a new thread. The id is either random or given by the
 * caller. MarkerTaskPool uses it as the key to find, replace and cancel tasks.
 */
package ru.pelraro.cloud.ui.album.map.marker.pool;

import java.util.UUID;
import java.util.concurrent.Future;

public abstract class MarkerTask implements Runnable {
    /** Task ID по которому его можем найти для отмены */
    protected final String id;

    /** Задача используется чтобы получить статус обработки */
    private Future<?> future;

    /** Эту задачу нужно выполнить после завершения */
    private Runnable onComplete;

    /** Статус */
    private volatile TaskState state = TaskState.READY;

    public MarkerTask() {
        this.id = UUID.randomUUID().toString();
    }

    public MarkerTask(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Future<?> getFuture() {
        return future;
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setState(TaskState state) {
        this.state = state;
    }

    @Override
    public void run() {
        // IN_PROGRESS is set unconditionally, so a CANCELLED state set by the pool before the task
        // started is replaced here.
        this.state = TaskState.IN_PROGRESS;

        try {
            doWork();
            this.state = TaskState.SUCCEED;
        } catch (Exception e) {
            this.state = TaskState.FAILED;
        } finally {
            if (onComplete != null) {
                // The completion hook runs on its own thread, after the final state is written.
                // Its map removal therefore does not occupy a pool worker.
                new Thread(onComplete).start();
            }
        }
    }

    /***
     * Main job to do async
     * */
    protected abstract void doWork() throws Exception;
}
