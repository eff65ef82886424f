package ru.pelraro.cloud.utils;

import androidx.activity.U_2;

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
        final AtomicBoolean executed = new AtomicBoolean();
        ScheduledFuture<?> future = super.schedule(new Runnable() {
            @Override
            public void run() {
                executed.set(true);
                task.run();
            }
        }, delay, unit);
        return new ScheduledResult<>(future, executed);
    }

    @Override
    public void close() {
        U_2.a(this);
    }
}
