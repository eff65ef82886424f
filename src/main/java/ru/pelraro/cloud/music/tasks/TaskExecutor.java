package ru.pelraro.cloud.music.tasks;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs playback tasks one at a time in submission order. generation counts user actions; tasks
 * read it when they are created.
 */
public class TaskExecutor extends ThreadPoolExecutor {

    public static final AtomicInteger generation = new AtomicInteger();

    public TaskExecutor(TimeUnit unit, BlockingQueue<Runnable> queue) {
        super(1, 1, 0L, unit, queue);
    }
}
