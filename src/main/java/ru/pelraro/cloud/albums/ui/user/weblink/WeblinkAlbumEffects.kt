/*
 * Turns one-shot effects from a flow into snackbars for the weblink album screen. A single
 * coroutine collects the flow and, for each effect, builds a SnackbarMessage from string resources
 * and shows it through the given SnackbarHostState. Only a successful copy offers an action, and
 * tapping it sends a navigation event with the copied album back through onResult.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import strings.StringResources
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar

@Composable
internal fun WeblinkAlbumEffects(
    effects: Flow<WeblinkAlbumEffect>,
    snackbarHostState: SnackbarHostState,
    onResult: (WeblinkAlbumEvent) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once when this enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        // Effects are handled one at a time, so the next effect waits until the current handler's
        // snackbar call returns.
        effects.collect { effect ->
            when (effect) {
                is WeblinkAlbumEffect.AlbumCopied -> {
                    val snackbarText = SnackbarMessage(
                        text = context.getString(StringResources.weblinkAlbumSaved),
                        icon = SnackbarIcon.CHECK,
                        buttonText = context.getString(StringResources.weblinkAlbumOpen),
                        isBottomButton = true
                    )
                    // Only ActionPerformed, meaning the open button was tapped, navigates. A
                    // dismissal does nothing.
                    when (snackbarHostState.showEncodedSnackbar(snackbarText)) {
                        SnackbarResult.ActionPerformed -> {
                            onResult(
                                WeblinkAlbumEvent.NavigateToCopiedAlbum(
                                    context,
                                    effect.album,
                                )
                            )
                        }
                        SnackbarResult.Dismissed -> { /* no-op */ }
                    }
                }

                WeblinkAlbumEffect.Error -> {
                    val snackbarText = SnackbarMessage(
                        text = context.getString(StringResources.weblinkAlbumSaveError),
                        icon = SnackbarIcon.ERROR
                    )
                    // No action button is set here, so the result is ignored.
                    snackbarHostState.showEncodedSnackbar(snackbarText)
                }
            }
        }
    }
}
