/*
 * Runs openPlaylist on the executor for the given folder and playlist, so playback later starts at
 * item 0.
 */
package ru.pelraro.cloud.music;

import ru.pelraro.cloud.music.playlist.Playlist;
import ru.pelraro.cloud.music.tasks.ServiceTask;

final class OpenPlaylistTask extends ServiceTask {
   final MusicPlaybackService service;
   final String folder;
   final Playlist playlist;

   OpenPlaylistTask(MusicPlaybackService service, String folder, Playlist playlist) {
      this.service = service;
      this.folder = folder;
      this.playlist = playlist;
   }

   @Override
   public final void execute() {
      this.service.openPlaylist(this.folder, this.playlist);
   }
}
