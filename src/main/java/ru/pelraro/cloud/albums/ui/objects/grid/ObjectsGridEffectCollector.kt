/*
 * Turns grid effects into snackbars. Because it is a FlowCollector, each effect it receives goes
 * from emit to handleEffect. An AlbumDeleted effect shows a snackbar with a check icon and text
 * resolved through the held Context.
 */
package ru.pelraro.cloud.albums.ui.objects.grid

import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import resources.Strings
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar

internal class ObjectsGridEffectCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) : FlowCollector<ObjectsGridEffect> {

    /**
     * The flow does not deliver its next value until handleEffect returns, so effects are handled
     * one at a time.
     */
    override suspend fun emit(value: ObjectsGridEffect) {
        handleEffect(value)
    }

    suspend fun handleEffect(effect: ObjectsGridEffect) {
        when (effect) {
            is ObjectsGridEffect.AlbumDeleted -> {
                snackbarHostState.showEncodedSnackbar(
                    message = SnackbarMessage(
                        text = context.getString(Strings.albumDeleted),
                        icon = SnackbarIcon.CHECK
                    )
                )
            }
        }
    }
}
