/*
 * LoadingTask around playIndex; the qualified super() call ties the inner class to this service
 * instance.
 */
package ru.pelraro.cloud.music;

final class PlayIndexTask extends MusicPlaybackService.LoadingTask {
   final MusicPlaybackService service;
   final int index;

   PlayIndexTask(MusicPlaybackService service, int index) {
      service.super();
      this.service = service;
      this.index = index;
   }

   @Override
   public final void execute() {
      this.service.playIndex(this.index);
   }
}
