/*
 * Opens a folder on the executor with resetList true and playback on, so no next source is queued;
 * index is openFolder's shuffle argument.
 */
package ru.pelraro.cloud.music;

import ru.pelraro.cloud.music.tasks.ServiceTask;

final class OpenFolderResetTask extends ServiceTask {
   final MusicPlaybackService service;
   final String folder;
   final String name;
   final int index;
   final boolean play;

   OpenFolderResetTask(MusicPlaybackService service, String folder, String name, int index, boolean play) {
      this.service = service;
      this.folder = folder;
      this.name = name;
      this.index = index;
      this.play = play;
   }

   @Override
   public final void execute() {
      this.service.openFolder(this.folder, this.name, this.index, true, this.play);
   }
}
