/*
 * Draws the trailing toolbar actions only while the isSelecting state is false: a select button
 * that asks the file grid view model to start selection mode, and an optional more button. The
 * more button forwards a fixed event to the screen view model. The flag is read inside
 * drawToolbar, so the buttons appear or vanish on recomposition.
 */
package ru.pelraro.cloud.albums.ui.common.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.uikit.cloudui.compose.components.toolbar.ToolbarMoreButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.toolbar.ToolbarTextButton
import strings.R
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.ViewEvent

internal class ToolbarActionsContent<E : ViewEvent>(
    private val isSelecting: State<Boolean>,
    private val eventResult: E?,
    private val fileGridViewModel: FileGridViewModel,
    private val viewModel: BaseViewModel<*, E, *>,
) {
    @Composable
    fun RowScope.drawToolbar() {
        // While isSelecting is true, nothing is emitted and the row stays empty.
        if (!isSelecting.value) {
            // Кнопка переключения в режим выбора
            ToolbarTextButton(
                modifier = Modifier.testTag("album_toolbar_select_button"),
                textRes = R.string.album_select,
                onClick = { onSelectClick(fileGridViewModel) },
            )
            // Кнопка меню «три точки», только если задано событие
            eventResult?.let { event ->
                Spacer(Modifier.width(8.dp))
                // Shown only when eventResult is non-null; every click sends that same event
                // instance.
                ToolbarMoreButton(
                    modifier = Modifier.testTag("album_toolbar_three_dots_button"),
                    onClick = { onMoreClick(viewModel, event) },
                )
            }
        }
    }

    /**
     * Selection mode is started through the grid view model's action handler, not toggled here.
     */
    private fun onSelectClick(fileGridViewModel: FileGridViewModel) {
        fileGridViewModel.actionHandler(GalleryEvent.StartSelectionMode)
    }

    private fun onMoreClick(
        viewModel: BaseViewModel<*, E, *>,
        event: E,
    ) {
        viewModel.sendEvent(event)
    }
}
