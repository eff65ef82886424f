/*
 * ForegroundTask that seeks on the executor; seekTo clamps the value and maps it onto chunk time.
 */
package ru.pelraro.cloud.music;

import ru.pelraro.cloud.music.tasks.ForegroundTask;

final class SeekTask extends ForegroundTask {
    final MusicPlaybackService service;
    final long position;

    SeekTask(MusicPlaybackService service, long position) {
        this.service = service;
        this.position = position;
    }

    @Override
    public final void execute() {
        this.service.seekTo(this.position);
    }
}
