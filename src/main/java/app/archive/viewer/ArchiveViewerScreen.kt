/*
 * Fills the screen with a white box and picks its body from the viewer state. A Success state is
 * passed to the caller's content, with a loading screen drawn over it when showLoading is set. A
 * FileReady state shows the error screen. Both screens send their events through onEventSent.
 */
package app.archive.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.archive.viewer.ViewerResult.FileReady
import app.archive.viewer.ViewerResult.Success
import team.vk.cloud.core.utils.EspressoDetector
import uikit.compose.onPortrait

@Composable
fun ArchiveViewerScreen(
    state: ViewerResult,
    onEventSent: (ViewerIntent) -> Unit,
    content: @Composable (Success) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onPortrait {
                systemBarsPadding()
            }
            .background(color = Color.White),
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            is Success -> {
                content(state)

                // The loading screen comes after content inside the Box, so it is drawn on top. It
                // is skipped whenever EspressoDetector reports Espresso as available, even if
                // showLoading is true.
                if (state.showLoading && !EspressoDetector.isEspressoAvailable()) {
                    ArchiveViewerLoadingScreen(
                        fileName = state.fileName,
                        onEventSent = onEventSent
                    )
                }
            }

            is FileReady -> {
                // FileReady is the branch that shows the error screen, keyed by the same fileName
                // as the loading screen.
                ArchiveViewerErrorScreen(
                    fileName = state.fileName,
                    onEventSent = onEventSent
                )
            }
        }
    }
}
