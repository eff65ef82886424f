/*
 * Scheduled thread pool that can be closed with try-with-resources and whose one-shot Runnable
 * scheduling also reports whether the task has started. Only the schedule(Runnable, delay, unit)
 * overload is wrapped; the other scheduling methods are inherited unchanged.
 */
package ru.pelraro.cloud.utils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlaggedScheduledExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable{
    public FlaggedScheduledExecutor(int workers) {
        super(workers);
    }

    @Override
    public ScheduledResult<?> schedule(Runnable task, long delay, TimeUnit unit) {
        // Set on the pool thread before the task body runs, so it reads true once the task has
        // begun, even while it is still running or if it then throws.
        final AtomicBoolean executed = new AtomicBoolean();
        ScheduledFuture<?> future = super.schedule(new Runnable() {
            @Override
            public void run() {
                executed.set(true);
                task.run();
            }
        }, delay, unit);
        // Overriding with this return type requires ScheduledResult to be a ScheduledFuture
        // itself.
        return new ScheduledResult<>(future, executed);
    }

    @Override
    public void close() {
        // ExecutorService.close() (Java 19), which the build backported as a static helper: shut down, then wait
        // until every task has finished; an interrupt while waiting cancels the running tasks and is kept.
        boolean terminated = isTerminated();
        if (!terminated) {
            shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Waits in one-day slices until termination, so close can block for as long as
                    // tasks keep running.
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
