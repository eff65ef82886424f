/*
 * Keyed pool that runs MarkerTasks on two worker threads and tracks them in tasksById by id.
 * submitTask first attaches a completion hook that removes the task's own entry. It then submits
 * the task and, under lock, cancels and replaces any earlier task with the same id. Cancelling
 * marks a task CANCELLED and interrupts its future from a separate single-thread executor.
 * shutdown stops both executors and forgets all tracked tasks.
 */
package ru.pelraro.cloud.ui.album.map.marker.pool;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class MarkerTaskPool {
    /** Мап da-task'ов (key = marker task id) */
    private ConcurrentMap<String, MarkerTask> tasksById = new ConcurrentHashMap<>();

    /** Lock для синхронизации с соседними потоками */
    private final Object lock = new Object();

    /** Executor для выполнения задач */
    private final ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(2);

    /** Executor для выполнения отмены */
    private final ScheduledExecutorService cancelExecutor = Executors.newSingleThreadScheduledExecutor();


    /***
     * Отменяет da-task по маркер task id
     * */
    public void cancelById(String id) {
        MarkerTask task = findTask(id);
        if (task == null) return;
        cancelTask(task);
    }

    /***
     * Отменяет da-task
     * */
    public void cancelTask(MarkerTask task) {
        task.setState(TaskState.CANCELLED);

        // Future.cancel(true) runs on cancelExecutor, not on the caller's thread, and interrupts a
        // task that is already running.
        cancelExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Future<?> f = task.getFuture();
                f.cancel(true);
            }
        });
    }

    /***
     * Добавляет da-task в пулл
     * */
    public Future<?> submitTask(MarkerTask task) {

        task.setOnComplete(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // The two-argument remove deletes the entry only while it still maps to this
                    // task. A newer task registered under the same id stays tracked.
                    tasksById.remove(task.getId(), task);
                }
            }
        });

        Future<?> f = executor.submit(task);
        // The future is stored before the task becomes findable in the map, so a later cancelTask
        // can reach it.
        task.setFuture(f);

        synchronized (lock) {
            MarkerTask oldTask = findTask(task.getId());
            if (oldTask != null) {
                cancelTask(oldTask);
                // For example, two enqueueIcon calls for the same coordinates produce tasks with
                // equal ids. The first is cancelled and the entry is swapped to the second.
                tasksById.replace(task.getId(), oldTask, task);
            } else {
                tasksById.putIfAbsent(task.getId(), task);
            }
        }

        return f;
    }

    public int getQueueSize() {
        // Counts only tasks still waiting in the executor's queue, not those running.
        return executor.getQueue().size();
    }

    /***
     * Найти MarkerTask по task id
     * */
    public MarkerTask findTask(String id) {
        return tasksById.get(id);
    }

    public int getTaskCount() {
        return tasksById.size();
    }

    /***
     * Освобождает все ресурсы пула
     * */
    public void shutdown() {
        // shutdownNow interrupts running tasks and drops queued ones. Tasks in this pool then see
        // an interrupt before they post their icons.
        executor.shutdownNow();
        cancelExecutor.shutdownNow();
        tasksById.clear();
    }
}
