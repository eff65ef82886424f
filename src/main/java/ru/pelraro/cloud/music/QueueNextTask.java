/*
 * ForegroundTask that re-queues the player's next source from the current position, repeat and
 * shuffle state.
 */
package ru.pelraro.cloud.music;

import ru.pelraro.cloud.music.tasks.ForegroundTask;

final class QueueNextTask extends ForegroundTask {
   final MusicPlaybackService service;

   QueueNextTask(MusicPlaybackService service) {
      this.service = service;
   }

   @Override
   public final void execute() {
      this.service.queueNext();
   }
}
