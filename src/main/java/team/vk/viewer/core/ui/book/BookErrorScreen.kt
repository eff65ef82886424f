/*
 * Renders the book error screen as a toolbar titled with the file name above an empty-state block
 * that has an action button. The toolbar's close icon reports BookEvent.CloseClicked through
 * onEventSent and leaves the handling to the caller. The empty-state action sends no event and
 * instead finishes the activity found from the composition's context.
 */
package team.vk.viewer.core.ui.book

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import icons.ViewerStrings
import app.reader.ui.ComposeExtensions
import app.reader.ui.ReaderToolbar
import app.reader.ui.ReaderToolbarIcon
import app.reader.ui.EmptyScreen
import resources.ErrorStrings
import team.vk.viewer.core.api.FileInfo

@Composable
internal fun BookErrorScreen(
    fileInfo: FileInfo,
    onEventSent: (BookEvent) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ReaderToolbar(
            title = fileInfo.fileName,
            trailingContent = {
                renderActions(onEventSent = onEventSent)
            }
        )
        val context = LocalContext.current
        // Remembered per context, so the click lambda is recreated only when the context changes.
        val onClick = remember(context) {
            {
                finishActivity(context)
            }
        }
        // The empty screen's action button closes the hosting activity.
        EmptyScreen(
            Pair(ErrorStrings.action, onClick),
            BookErrorComposables.content
        )
    }
}

@Composable
private fun renderActions(
    onEventSent: (BookEvent) -> Unit
) {
    ReaderToolbarIcon(
        icon = ViewerStrings.closeIcon,
        onClick = { sendCloseEvent(onEventSent) }
    )
}

private fun sendCloseEvent(onEventSent: (BookEvent) -> Unit) {
    onEventSent(BookEvent.CloseClicked)
}

private fun finishActivity(context: Context) {
    // If no activity can be found from the context, the finish call is skipped.
    ComposeExtensions.findActivity(context)?.finish()
}
