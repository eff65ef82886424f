/*
 * Shows the viewer's loading state: a toolbar with the file name and a back icon that sends
 * ViewerIntent.Back, above the shared loading indicator. Unlike the error screen, this column has
 * no fillMaxSize and no horizontal centering, so it only takes the space its content needs.
 */
package app.archive.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import resources.ViewerStrings
import pJ.CloudLoadingScreen
import team.vk.cloud.core.ui.components.CloudToolbar
import team.vk.cloud.core.ui.components.ToolbarIcon

@Composable
internal fun ArchiveViewerLoadingScreen(fileName: String, onEventSent: (ViewerIntent) -> Unit) {
    Column(
        modifier = Modifier
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        CloudToolbar(title = fileName, actions = {
            ToolbarIcon(
                iconRes = ViewerStrings.toolbarIcon
            ) { onEventSent.invoke(ViewerIntent.Back) }
        })

        CloudLoadingScreen()
    }
}
