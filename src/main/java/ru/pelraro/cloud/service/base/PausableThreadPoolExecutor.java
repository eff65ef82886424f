package ru.pelraro.cloud.service.base;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool the radar requests run on (RadarExecuteUtils). Only construction is used by its
 * callers; pausing is never requested, so it behaves as a plain ThreadPoolExecutor.
 */
public class PausableThreadPoolExecutor extends ThreadPoolExecutor {

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /** Set while the pool is paused; nothing in the app pauses it yet. */
    private volatile boolean paused;

    /** Whether the pool is paused (TaskQueue then refuses new tasks). */
    public boolean isPaused() {
        return paused;
    }
}
