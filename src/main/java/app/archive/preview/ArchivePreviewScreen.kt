/*
 * Renders the archive preview from an ArchivePreviewState: a full-size black Box picks its content
 * from the current LoadState, showing a loader, a network error screen or the archive info view.
 * User events from the info view are passed unchanged to onEventSent, and the screen keeps no
 * state of its own.
 */
package app.archive.preview

import uikit.compose.conditional
import uikit.compose.onPortrait

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import placeholders.Loader
import placeholders.NetworkErrorScreen

import team.vk.cloud.core.utils.EspressoDetector

/**
 * Функция отображения экрана предпросмотра элемента архива.
 */
@Composable
internal fun ArchivePreviewScreen(
    state: ArchivePreviewState,
    onEventSent: (PreviewEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onPortrait {
                // System bar padding is applied only in portrait and only when Espresso is not
                // detected, so instrumented tests lay out without that inset.
                conditional(!EspressoDetector.isEspressoAvailable()) {
                    systemBarsPadding()
                }
            }
            .background(Color.Black)
    ) {
        when (val stateValue = state.state) {
            is LoadState.Loading -> {
                Loader()
            }

            is LoadState.NetworkError -> {
                NetworkErrorScreen(networkError = stateValue.isNetworkError)
            }

            is LoadState.Success -> {
                ArchiveInfoPreviewScreen(
                    state = stateValue,
                    onEventSent = onEventSent,
                )
            }
        }
    }
}
