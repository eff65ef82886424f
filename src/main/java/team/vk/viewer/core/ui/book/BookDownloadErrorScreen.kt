/*
 * Shows a full-screen white error view for a book that could not be downloaded. A toolbar shows
 * the file name and a refresh icon, and a shared cloud error screen below it has one button.
 * Neither control acts on its own: the main button sends BookEvent.BackClicked and the toolbar
 * icon sends BookEvent.CloseClicked through onEventSent.
 */
package team.vk.viewer.core.ui.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pJ.CloudErrorScreen
import res.ErrorResources
import res.ViewerStrings
import team.vk.cloud.core.ui.components.CloudToolbar
import team.vk.cloud.core.ui.components.ToolbarIcon
import team.vk.viewer.core.api.FileInfo

@Composable
internal fun BookDownloadErrorScreen(
    fileInfo: FileInfo,
    onEventSent: (BookEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CloudToolbar(
            title = fileInfo.fileName,
            actions = { ErrorContent(onEventSent) },
        )

        CloudErrorScreen(
            ErrorResources.title,
            ErrorResources.icon,
            ViewerStrings.rButton,
            onButtonClicked = {
                onCloseClick(onEventSent)
            },
        )
    }
}

private fun onCloseClick(
    onEventSent: (BookEvent) -> Unit
) {
    // BookReaderViewModel handles BackClicked by resetting the loading state and starting the
    // cloud download again.
    onEventSent.invoke(BookEvent.BackClicked)
}

@Composable
private fun ErrorContent(
    onEventSent: (BookEvent) -> Unit
) {
    ToolbarIcon(
        iconRes = ViewerStrings.refresh,
        onClick = {
            onRetryClick(onEventSent)
        }
    )
}

private fun onRetryClick(
    onEventSent: (BookEvent) -> Unit
) {
    // BookReaderViewModel handles CloseClicked by emitting BookEffect.Dismissed.
    onEventSent.invoke(BookEvent.CloseClicked)
}
