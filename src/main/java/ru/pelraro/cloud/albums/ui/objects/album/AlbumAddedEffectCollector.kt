/*
 * Turns add-to-album events into a confirmation snackbar: each value the flow delivers to emit is
 * handed to handleAlbumAdded, which reacts only to selected-files events and builds a checkmark
 * message whose text states the number of files.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent

/**
 * Обрабатывает события добавления файлов в альбом пользователя [AddToUserAlbumEvent]:
 * показывает snackbar-уведомление с количеством добавленных файлов.
 */
internal class AlbumAddedEffectCollector(
  private val context: Context,
  private val snackbarHostState: SnackbarHostState,
) : FlowCollector<AddToUserAlbumEvent> {

  override suspend fun emit(value: AddToUserAlbumEvent) {
    handleAlbumAdded(value)
  }

  private suspend fun handleAlbumAdded(event: AddToUserAlbumEvent) {
    when (event) {
      is AddToUserAlbumEvent.SelectedFilesEvent -> {
        val count = event.filesCount
        // The count both picks the plural form and is filled into the text as the number, so a
        // count of 3 yields the plural string formatted with 3.
        val text = context.resources.getQuantityString(
          R.plurals.AddedToAlbumFilesMessage, count, count
        )
        val message = SnackbarMessage(text = text, icon = SnackbarIcon.CHECK)
        snackbarHostState.showEncodedSnackbar(message)
      }
      else -> {
      }
    }
  }
}
