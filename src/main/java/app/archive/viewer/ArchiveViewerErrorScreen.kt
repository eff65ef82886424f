/*
 * Draws a full-screen white error page for an archive that could not be opened. A toolbar titled
 * with the file name sits above a shared error view. The composable holds no state: each tap is
 * passed to the caller as a ViewerIntent through onEventSent.
 */
package app.archive.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import resources.ErrorResources
import resources.ViewerStrings
import pJ.CloudErrorScreen
import team.vk.cloud.core.ui.components.CloudToolbar
import team.vk.cloud.core.ui.components.ToolbarIcon

@Composable
internal fun ArchiveViewerErrorScreen(fileName: String, onEventSent: (ViewerIntent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The toolbar icon is the only way out of this screen, and it sends Back, unlike the error
        // button below it.
        CloudToolbar(title = fileName, actions = {
            ToolbarIcon(
                iconRes = ViewerStrings.toolbarIcon
            ) { onEventSent.invoke(ViewerIntent.Back) }
        })

        // The retry button sends Reload, so the archive loads again.
        CloudErrorScreen(
            title = ErrorResources.title,
            message = ErrorResources.message,
            image = ErrorResources.errorImage,
            buttonText = ViewerStrings.retry
        ) { onEventSent.invoke(ViewerIntent.Reload) }
    }
}
