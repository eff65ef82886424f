/*
 * Maps face-album screen events to side effects on the hosting screen. Each collected event goes
 * through emit into emitAlbumEffect. A deleted face or a close request ends the screen through
 * context helpers, and an avatar update shows a check-marked snackbar built from a localized
 * string.
 */
package ru.pelraro.cloud.albums.ui.people.album

import resources.StringResources
import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.finishActivity
import ru.pelraro.cloud.albums.ui.common.finishActivityWithOk
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar

internal class FaceAlbumEffectCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<FaceAlbumEvent> {

    override suspend fun emit(value: FaceAlbumEvent) {
        emitAlbumEffect(value)
    }

    private suspend fun emitAlbumEffect(event: FaceAlbumEvent) {
        // Events are handled one at a time, because the flow's collect waits for this call to
        // return before it delivers the next event.
        when (event) {
            is FaceAlbumEvent.FaceDeleted -> context.finishActivityWithOk()
            is FaceAlbumEvent.CloseScreen -> finishActivity(context)
            is FaceAlbumEvent.AvatarUpdated -> snackbarHostState.showEncodedSnackbar(
                SnackbarMessage(
                    context.getString(StringResources.avatarUpdated),
                    icon = SnackbarIcon.CHECK
                )
            )
        }
    }
}
