/*
 * Opens a folder on the executor, always playing and queueing the next source after selection;
 * index is openFolder's shuffle argument.
 */
package ru.pelraro.cloud.music;

import ru.pelraro.cloud.music.tasks.ServiceTask;

final class OpenFolderTask extends ServiceTask {
   final MusicPlaybackService service;
   final String folder;
   final String name;
   final int index;

   OpenFolderTask(MusicPlaybackService service, String folder, String name, int index) {
      this.service = service;
      this.folder = folder;
      this.name = name;
      this.index = index;
   }

   @Override
   public final void execute() {
      this.service.openFolder(this.folder, this.name, this.index, false, true);
   }
}
