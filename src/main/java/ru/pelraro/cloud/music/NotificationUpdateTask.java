/*
 * Redraws the player notification on the executor; as a first ForegroundTask it neither bumps the
 * generation nor clears queued tasks.
 */
package ru.pelraro.cloud.music;

import ru.pelraro.cloud.music.tasks.ForegroundTask;

final class NotificationUpdateTask extends ForegroundTask {
   final MusicPlaybackService service;

   NotificationUpdateTask(MusicPlaybackService service) {
      this.service = service;
   }

   @Override
   public final void execute() {
      this.service.updateNotification();
   }
}
