package ru.pelraro.cloud.music.tasks;

import java.util.concurrent.Callable;

/**
 * One playback command run on the service's TaskExecutor. It remembers the executor generation it
 * was created in, so MusicPlaybackService can drop automatic tasks made before the last user action.
 */
public abstract class PlaybackTask implements Callable<Object> {

    public final int generation = TaskExecutor.generation.get();

    public abstract void execute() throws Exception;

    public Object perform() throws Exception {
        execute();
        return null;
    }

    @Override
    public Object call() throws Exception {
        return perform();
    }
}
