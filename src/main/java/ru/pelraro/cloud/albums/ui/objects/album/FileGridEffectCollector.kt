/*
 * Maps file-grid effects to snackbars on the shared host state and, in one case, reports the
 * user's choice back through onAction. emit forwards each effect to handleFileGridEvent:
 * update-single effects get a fixed checkmark text, count effects get a pluralised trash message
 * with an action button, and any other effect is ignored.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

/**
 * Обрабатывает события [FileGridEffect]: показывает snackbar-уведомления
 * об обновлении или удалении файлов в альбоме.
 */
internal class FileGridEffectCollector(
  private val context: Context,
  private val snackbarHostState: SnackbarHostState,
  private val onAction: (ObjectAlbumEvent) -> Unit,
) : FlowCollector<FileGridEffect> {

  override suspend fun emit(value: FileGridEffect) {
    handleFileGridEvent(value)
  }

  private suspend fun handleFileGridEvent(event: FileGridEffect) {
    when (event) {
      is FileGridEffect.MediaFileUpdateSingle -> {
        // Only a count of exactly 1 gets the singular text; 0 or any larger count falls to the
        // other string.
        val text = if (event.count == 1) {
          context.getString(R.string.MediaFileUpdateSingleText)
        } else {
          context.getString(R.string.MediaFilesUpdateSingle)
        }
        val message = SnackbarMessage(text = text, icon = SnackbarIcon.CHECK)
        snackbarHostState.showEncodedSnackbar(message)
      }
      is FileGridEffect.MediaFileUpdateCount -> {
        val text = context.resources.getQuantityString(
          R.plurals.MediaFilesUpdate,
          event.count,
          event.count
        )
        val message = SnackbarMessage(
          text = text,
          icon = SnackbarIcon.TRASH,
          buttonText = context.getString(R.string.MediaFilesUpdateAction),
          centerButtonVertically = true
        )
        // The snackbar call returns how it ended: pressing the button sends a ContextEvent
        // carrying this context, while a dismissal does nothing.
        when (snackbarHostState.showEncodedSnackbar(message)) {
          SnackbarResult.ActionPerformed -> onAction(ObjectAlbumEvent.ContextEvent(context))
          SnackbarResult.Dismissed       -> {
          }
        }
      }
      else -> {
      }
    }
  }
}
