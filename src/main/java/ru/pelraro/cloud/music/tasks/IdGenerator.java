package ru.pelraro.cloud.music.tasks;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out increasing ids, one per opened playback. */
public final class IdGenerator {

    private static final AtomicInteger last = new AtomicInteger();

    private IdGenerator() {
    }

    public static int next() {
        return last.incrementAndGet();
    }
}
