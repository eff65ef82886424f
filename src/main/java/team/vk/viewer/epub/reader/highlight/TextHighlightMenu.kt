/*
 * Shows a popup menu anchored at a rectangle held in the view model state, and copies text to the
 * clipboard when the view model emits a text message effect. The composable gets the view model,
 * starts a one-time effect collector, then reads state; a null menu position shows no popup.
 * Dismissal and events from the menu content are both sent back to the view model, so its state
 * decides whether the menu is visible.
 */
package team.vk.viewer.epub.reader.highlight

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.RectF
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun TextHighlightMenu() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val viewModel: TextHighlightMenuViewModel = viewModel()

        EffectListener(viewModel)

        val state by viewModel.state.collectAsState()
        val menuPosition = state.menuPosition
        MenuPopup(
            menuPosition = menuPosition,
            onDismiss = { dismissMenu(viewModel) },
            content = { ColorMenuContent(onEventSent = viewModel::sendEvent) }
        )
    }
}


@Composable
private fun EffectListener(viewModel: TextHighlightMenuViewModel) {
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once and is not restarted on recomposition; it stops
    // when this composable leaves composition.
    LaunchedEffect(Unit) {
        viewModel.effects.collect {
            when (it) {
                is HighlightMessage.TextMessage -> {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("", it.text)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}

/**
 * Renders nothing when menuPosition is null; otherwise the popup is placed at the rect's left and
 * top, cut to whole pixels (left 12.7 becomes 12), and right and bottom are ignored.
 */
@Composable
private fun MenuPopup(
    menuPosition: RectF?,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) = menuPosition?.let { position ->
    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(
            x = position.left.toInt(),
            y = position.top.toInt()
        ),
        onDismissRequest = onDismiss,
        content = content
    )
}

/**
 * Only sends an event; the popup stays open until the view model's state gives a null menu
 * position.
 */
private fun dismissMenu(viewModel: TextHighlightMenuViewModel) {
    viewModel.sendEvent(event = HighlightMenuEvent.DismissRequested)
}
