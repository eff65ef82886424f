/*
 * Renders the preview screen inside a full-size black box, picking its content from the
 * PreviewState subtype: book info on success, a loader while loading, or an error layout
 * otherwise. User actions leave this screen only through onEventSent, which is handed down to the
 * book info screen and used directly by the error view.
 */
package epub.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.ErrorContent
import placeholders.Loader as LoadingContent
import team.vk.cloud.core.utils.EspressoDetector
import uikit.compose.conditional
import uikit.compose.onPortrait
import uikit.compose.selectByOrientation

@Composable
fun EpubViewerScreen(
    state: PreviewState,
    onEventSent: (PreviewEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onPortrait {
                // Window insets padding is skipped under Espresso
                conditional(!EspressoDetector.isEspressoAvailable()) {
                    systemBarsPadding()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            is PreviewState.Success -> EpubBookInfoScreen(state, onEventSent)

            is PreviewState.Loading -> LoadingContent()

            is PreviewState.Error -> Column(horizontalAlignment = Alignment.Start) {

                // weight(1F) makes the error content take all column height left after the bottom
                // spacer.
                Box(
                    modifier = Modifier.weight(1F),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The error action sends Close, not Retry, so it dismisses the preview.
                    ErrorContent(state.isNetworkError) {
                        onEventSent(PreviewEvent.Close)
                    }
                }

                // Bottom gap depends on file kind: public files get 16dp in portrait or 24dp in
                // landscape, and any other file gets a fixed 56dp.
                Spacer(
                    modifier = Modifier.height(
                        if (state.isPublicFile) {
                            selectByOrientation(portrait = 16.dp, landscape = 24.dp)
                        } else {
                            56.dp
                        }
                    )
                )
            }
        }
    }
}
