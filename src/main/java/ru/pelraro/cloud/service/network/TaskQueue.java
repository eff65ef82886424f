/*
 * Runs keyed CancellableTasks on a fixed-size PausableThreadPoolExecutor and refuses a new task
 * while a live task with the same key is mapped. Callers can cancel tasks by key, by key prefix or
 * all at once. addTask registers each task in a weak-valued key map and submits a wrapper that
 * executes it, then removes the entry and releases resources in a fixed order. An inner wifi
 * locker counts running and waiting tasks and holds a high-performance WifiLock while work is
 * active or queued. A fair semaphore with one permit per thread can cap running tasks, and
 * waitUntilStopped uses it as a barrier.
 */
package ru.pelraro.cloud.service.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.common.collect.MapMaker;

import ru.pelraro.cloud.service.base.PausableThreadPoolExecutor;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.base.LifoQueue;
import ru.pelraro.cloud.service.network.tasks.CancellableTask;
import ru.pelraro.cloud.utils.logstodb.DBL;

import vk.team.cloud.logger.facade.CloudLogger;

public class TaskQueue {
    /**
     * Core and maximum size both equal threadCount with zero keep-alive, so the pool never grows
     * past threadCount threads and extra tasks wait in the supplied work queue.
     */
    private final PausableThreadPoolExecutor executor;
    private final int threadCount;
    private final TaskQueueWifiLocker wakeLocker;
    private final Semaphore activeThreadSemaphore;
    private final String queueName;
    /**
     * Guava map with weak values: an entry disappears once its task is no longer strongly
     * reachable elsewhere, so get can return null right after containsKey returned true.
     */
    private ConcurrentMap<String, CancellableTask> tasksByKey;
    // when false, the semaphore limits the number of concurrently running tasks
    private boolean unlimited = true;
    /**
     * Gates logInfo only; logDebug and logError both check logTasksSuppressed.
     */
    private boolean logInfoSuppressed = false;
    private boolean logTasksSuppressed = false;


    TaskQueue(final Context context, String threadName) {
        // Defaults to one thread and a LifoQueue.
        this(context, threadName, 1, new LifoQueue());
    }

    public TaskQueue(final Context context, String threadName, int threadCount,
                     BlockingQueue<Runnable> workQueue) {
        this.threadCount = threadCount;
        queueName = threadName;
        tasksByKey = new MapMaker().weakValues().makeMap();
        executor = new PausableThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, workQueue, new TaskQueueThreadFactory(threadName), createRejectionHandler());
        // The lock tag and the thread names both come from threadName. For "fileDownloadQueue" the
        // tag is "ru.pelraro.cloud.fileDownloadQueue" and the threads are "TaskQueue :
        // fileDownloadQueue - 1" and "- 2".
        wakeLocker = new TaskQueueWifiLocker(context, "ru.pelraro.cloud." + threadName, executor);
        // Fair, with threadCount permits. In limited mode each task holds one permit from addTask
        // until its wrapper's finally block, so the available permits equal the free slots.
        activeThreadSemaphore = new Semaphore(threadCount, true);
    }

    private void logDebug(String s) {
        if (!logTasksSuppressed) {
            CloudLogger.cLogT("", getClass(), true, () -> s);
        }
    }

    /**
     * AbortPolicy makes submit throw RejectedExecutionException when the work queue is full;
     * addTask catches it without logging and undoes its bookkeeping. Subclasses may return another
     * handler.
     */
    protected RejectedExecutionHandler createRejectionHandler() {
        return new ThreadPoolExecutor.AbortPolicy();
    }

    /**
     * Empty hook for subclasses; NetworkTaskDispatcher.resetRadarQueue calls it on the radar
     * queue.
     */
    public void onReset() {
    }

    public void waitUntilStopped(TaskQueueListener listener) throws InterruptedException {
        // Returns at once when unlimited, since no permits are taken in that mode.
        if (unlimited) return;
        if (listener != null) {
            listener.waitInThread();
        }
        try {
            CloudLogger.cLogT("", getClass(), true, () -> waitStateMessage());
            // Taking all threadCount permits blocks until every task holding one has finished.
            // They are released straight away, so this is a barrier, not a shutdown, and new tasks
            // may start right after. Example: threadCount 2 with one task running leaves 1 permit
            // available, so the call waits for that task's release.
            activeThreadSemaphore.acquire(threadCount);
            activeThreadSemaphore.release(threadCount);
            CloudLogger.logDebug("", this.getClass(), true, () -> "[WORKER] waitWhenAllThreadsStopped after release");
        } finally {
            // Resumed even if the wait was interrupted, keeping the listener's waiting count
            // balanced.
            if (listener != null) {
                listener.resumeInThread();
            }
        }
        logError("TaskQueue:waitWhenAllThreadsStopped stopped");
    }

    public void add(String key, CancellableTask task) {
        addWithListener(key, task, null);
    }

    public void addWithListener(String key, CancellableTask task, TaskQueueListener listener) {
        try {
            // The boolean result is dropped, so callers cannot tell a queued task from a refused
            // one. InterruptedException can only come from the semaphore wait and is logged, not
            // rethrown.
            addTask(key, task, listener);
        } catch (InterruptedException e) {
            CloudLogger.logDebug("", null, false, () -> e.toString());
        }
    }

    private boolean addTask(final String key, final CancellableTask task, TaskQueueListener listener) throws InterruptedException {
        logDebug(queueName + "_add: Start");

        // A paused or shut-down executor refuses the task before any wifi or key bookkeeping, so
        // nothing needs undoing.
        if (executor.isPaused()) {
            return false;
        }
        if (executor.isShutdown()) {
            logDebug(queueName + "_add: executor in shutdown mode");
            return false;
        }

        // Re-evaluates the wifi lock; each later early return calls onTaskRemoved to re-evaluate
        // it again.
        wakeLocker.onTaskQueued();

        // Fast path: a cancelled or completed task under the same key is dropped, while a live one
        // makes this add fail. A null from get means the weak value was collected, and the add
        // goes on.
        if (tasksByKey.containsKey(key)) {
            logDebug(queueName + "_add: contains same key");
            CancellableTask aggregateTask = tasksByKey.get(key);
            if (aggregateTask != null) {
                if (aggregateTask.isCancelled() || aggregateTask.isCompleted()) {
                    logDebug(queueName + "_add: remove old task");
                    tasksByKey.remove(key, aggregateTask);
                } else {
                    //there is an already working task with the same key -> do not add new one
                    logDebug(queueName + "_add: old task is not completed! Don't start another one!");
                    wakeLocker.onTaskRemoved();
                    return false;
                }
            }
        }

        // When unlimited is false, the thread reports itself as waiting and polls the semaphore in
        // one-second tries until a slot frees. It is then counted as queued again.
        if (!unlimited) {
            logDebug(queueName + "_add: No queue");
            wakeLocker.onTaskRemoved();
            if (listener != null) {
                listener.waitInThread();
            }

            logDebug("TaskQueue: try activeThreadSemaphore.acquire");
            while (!activeThreadSemaphore.tryAcquire(1, TimeUnit.SECONDS)) {}
            wakeLocker.onTaskQueued();
            if (listener != null) {
                listener.resumeInThread();
            }
            logDebug("TaskQueue: try activeThreadSemaphore.acquire() completed");
        }

        try {
            logDebug(queueName + "_add: put into task list");
            CancellableTask prev;
            // The loop ends when the key was free or a finished previous task was swapped out
            // atomically. A live previous task aborts the add and gives back the permit. A
            // finished one whose replace lost a race is retried. Example: prev is completed and
            // replace succeeds, so the condition is false and the new task stays mapped.
            while ((prev = tasksByKey.putIfAbsent(key, task)) != null
                    && !((prev.isCancelled() || prev.isCompleted()) && tasksByKey.replace(key, prev, task))) {
                if (!prev.isCancelled() && !prev.isCompleted()) {
                    logDebug(queueName + "_add: old task is not completed! Don't start another one!");
                    wakeLocker.onTaskRemoved();
                    if (!unlimited) {
                        activeThreadSemaphore.release();
                    }
                    return false;
                }
            }
            logDebug(queueName + "_add: task list size after put: " + tasksByKey.size());
            Future f = executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Start and stop are logged with a reflective dump of the task's fields,
                    // computed once at each end of the run.
                    DBL.logTaskStart(task.getClass().getSimpleName(), queueName, task.hashCode(), key, dumpTaskFields(task));

                    // Counted as running before execute; onTaskCompleted in the finally block
                    // balances it on every path.
                    wakeLocker.onTaskStarted();
                    try {
                        logDebug(queueName + "_add: run: prepare to start task");
                        // The task receives the locker as its completion listener.
                        task.setCompletionListener(wakeLocker);
                        logInfo("executor.submit execute task " + task.getClass().getName());
                        task.execute();
                        logDebug("_add:run Do some things after task running here!!!");
                        // Two-argument remove drops the entry only if it still maps to this task,
                        // so a task that has since replaced it under the key stays registered.
                        // When execute throws, this step is skipped, and the entry stays until a
                        // later add finds the task cancelled or completed.
                        tasksByKey.remove(key, task);
                        if (tasksByKey.size() == 0) {
                            logError("TaskQueue:_add executor.run ***** No more tasks! *****");
                        } else {
                            logError("TaskQueue:_add executor.run ***** still have some tasks: " + tasksByKey.size() + " *****");
                        }
                    } catch (CancelException e) {
                        CloudLogger.logDebug("", null, false, () -> e.toString());
                    } catch (Exception e) {
                        CloudLogger.logDebug("", null, false, () -> e.toString());
                    } finally {
                        // The permit release and the lock update run after success, cancellation
                        // and failure alike, so a throwing task never keeps a slot.
                        if (!unlimited) {
                            logDebug("_add:run activeThreadSemaphore.release()");
                            activeThreadSemaphore.release();
                        }
                        wakeLocker.onTaskCompleted();
                    }
                    logDebug("_add:run finish!");
                    DBL.logTaskStop(task.getClass().getSimpleName(), queueName, task.hashCode(), key, dumpTaskFields(task));
                }
            });
            // A null future is turned into an exception, so the catch path undoes the
            // registration.
            if (f != null) {
                task.setFuture(f);
            } else {
                throw new Exception("Task was not submitted!!");
            }
            return true;
        } catch (Exception e) {
            // Abort-policy rejections happen whenever a bounded work queue is full and are not
            // logged. Every failure removes the key, re-checks the lock and returns the permit
            // taken in limited mode.
            if (!(e instanceof RejectedExecutionException)) {
                CloudLogger.logDebug("", null, false, () -> e.toString());
            }
            tasksByKey.remove(key);
            wakeLocker.onTaskRemoved();
            if (!unlimited) {
                activeThreadSemaphore.release();
            }
            return false;
        }
    }

    /**
     * getDeclaredFields covers only fields declared on the task's own class, not inherited ones.
     * Each value is appended through String.valueOf, so null appears as "null".
     */
    private String dumpTaskFields(CancellableTask t) {
        StringBuilder sb = new StringBuilder();
        for (Field f :
                t.getClass().getDeclaredFields()) {

            f.setAccessible(true);
            String name = f.getName();

            try {
                Object objValue = f.get(t);
                sb.append("Field name: ");
                sb.append(name);
                sb.append(" Field value: ");
                sb.append(objValue);
                sb.append("\n");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return sb.toString();
    }

    public boolean hasTask(String key) {
        // Also true for a cancelled or completed task whose entry has not yet been removed or
        // collected.
        return tasksByKey.containsKey(key);
    }

    // Call forms used by EventbusListener.

    public void enqueue(String key, CancellableTask task) {
        // Same as add. enqueue and addTask(key, task) are aliases of add, cancel aliases
        // cancelTask and contains aliases hasTask.
        add(key, task);
    }

    public void addTask(String key, CancellableTask task) {
        add(key, task);
    }

    public void cancel(String key) {
        cancelTask(key);
    }

    public boolean contains(String key) {
        return hasTask(key);
    }

    public void cancelAll() {
        // Key views of a ConcurrentMap are weakly consistent, so removing entries during the loop
        // does not throw. A value already cleared by its weak reference yields a null task, whose
        // cancel ends in the catch branch and is logged as not cancelled.
        for (String key : tasksByKey.keySet()) {
            CancellableTask t = tasksByKey.get(key);
            try {
                // The entry is removed before cancel, so a concurrent add for the same key can
                // register a new task at once.
                tasksByKey.remove(key);
                t.cancel();
                logError("TaskQueue:cancelAllTasks task=" + key + " was cancelled!");
            } catch (Exception e) {
                CloudLogger.logDebug("", null, false, () -> e.toString());
                logError("TaskQueue:cancelAllTasks task=" + key + " was NOT cancelled! " + e);
            }
        }
    }

    public void cancelTask(String key) {
        // Removes the entry first and then cancels the task; an unknown key is a no-op.
        CancellableTask task = tasksByKey.remove(key);
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelByPrefix(String prefix) {
        // Both sides are lowercased with the default locale, so the prefix "Upload_" matches the
        // key "upload_42"; a null prefix throws.
        prefix = prefix.toLowerCase();
        for (String key : tasksByKey.keySet()) {
            if (key.toLowerCase().startsWith(prefix)) {
                CancellableTask t = tasksByKey.get(key);
                try {
                    tasksByKey.remove(key);
                    t.cancel();
                    logError("TaskQueue:cancelAllTasks task=" + key + " was cancelled!");
                } catch (Exception e) {
                    CloudLogger.logDebug("", null, false, () -> e.toString());
                    logError("TaskQueue:cancelAllTasks task=" + key + " was NOT cancelled! " + e);
                }
            }
        }
    }

    private String waitStateMessage() {
        return "[WORKER] waitWhenAllThreadsStopped before acquire threadCount = " + threadCount + " availablr = " + activeThreadSemaphore.availablePermits();
    }

    private void logInfo(String s) {
        if (!logInfoSuppressed) {
            CloudLogger.cLogT("", getClass(), true, () -> s);
        }
    }

    private void logError(String s) {
        if (!logTasksSuppressed) {
            CloudLogger.logDebug("", getClass(), true, () -> s);
        }
    }

    /**
     * Notified when a thread starts and stops waiting for a free slot of the queue.
     */
    public interface TaskQueueListener {
        void waitInThread();

        void resumeInThread();
    }

    /**
     * Tracks the running and waiting tasks of one executor and holds a WIFI_MODE_FULL_HIGH_PERF
     * lock while work is active. Every state change is synchronized, so the counts and the lock
     * state move together.
     */
    private static class TaskQueueWifiLocker  implements TaskQueueListener {
        boolean loggingDisabled;
        private final PausableThreadPoolExecutor executor;
        private volatile int runningCount = 0;
        private volatile int waitingCount = 0;
        private String queueTag = null;
        private WifiManager.WifiLock wifiLock;

        TaskQueueWifiLocker(Context context, String queueTag, PausableThreadPoolExecutor executor) {
            logLocker("LockerInfo was created! " + hashCode());
            this.queueTag = queueTag;
            this.executor = executor;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, queueTag);
        }

        /**
         * The lock is held while at least one running task is not waiting; with nothing running,
         * it is held only if the executor's queue has work. Example: 2 running and 2 waiting gives
         * a release, while 0 running with 3 queued gives an acquire.
         */
        private void checkLockState() {
            logLocker(queueTag + " checkLockState A=" + runningCount + " W=" + waitingCount + " Q=");
            if (runningCount > 0) {
                if ((runningCount - waitingCount) > 0) {
                    acquireWifiLock();
                } else {
                    releaseWifiLock();
                }
            } else {
                BlockingQueue<Runnable> q = executor.getQueue();
                if (q != null && q.size() > 0) {
                    acquireWifiLock();
                } else {
                    releaseWifiLock();
                }
            }
        }

        private void acquireWifiLock() {
            logLocker(queueTag + " lock " + hashCode());
            // Android WifiLocks are reference counted by default, so the isHeld guard keeps at
            // most one acquire outstanding, and a single release undoes it.
            if (!wifiLock.isHeld()) {
                logLocker(queueTag + " lock wifiLock really");
                wifiLock.acquire();
            }
        }

        private void releaseWifiLock() {
            logLocker(queueTag + " unlock");
            if (wifiLock.isHeld()) {
                logLocker(queueTag + " unlock really wifiLock");
                wifiLock.release();
            }
        }

        @Override
        public synchronized void waitInThread() {
            logLocker(queueTag + " waitInThread");
            waitingCount++;
            checkLockState();
        }

        @Override
        public synchronized void resumeInThread() {
            logLocker(queueTag + " resumeInThread");
            waitingCount--;
            checkLockState();
        }

        /**
         * Changes no counter and only re-checks against what the executor queue holds now, which
         * may not yet include the task being added.
         */
        public synchronized void onTaskQueued() {
            logLocker(queueTag + " addedToQueue");
            checkLockState();
        }

        @Override
        protected void finalize() throws Throwable {
            logLocker("LockerInfo was finalized! " + hashCode());
            super.finalize();
        }

        void logLocker(String s) {
            if (!loggingDisabled) {
                CloudLogger.cLogT("", getClass(), true, () -> s);
            }
        }

        public synchronized void onTaskRemoved() {
            logLocker(queueTag + " removedFromQueue");
            checkLockState();
        }

        public synchronized void onTaskStarted() {
            logLocker(queueTag + " startedInThread");
            // Paired with onTaskCompleted in the wrapper's finally block, so runningCount returns
            // to zero once every started task has ended.
            runningCount++;
            checkLockState();
        }

        public synchronized void onTaskCompleted() {
            logLocker(queueTag + " threadCompleted");
            runningCount--;
            checkLockState();
        }
    }

    /**
     * Makes non-daemon threads at priority 5, named with a per-factory counter that starts at 1.
     */
    private static class TaskQueueThreadFactory implements ThreadFactory {
        private final ThreadGroup threadGroup;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;

        TaskQueueThreadFactory(String threadGroupName) {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            this.threadGroup = (s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup());
            this.namePrefix = "TaskQueue : " + threadGroupName + " - ";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 asks for the platform default.
            Thread t = new Thread(this.threadGroup, r, this.namePrefix + threadCounter.getAndIncrement(), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }
}
