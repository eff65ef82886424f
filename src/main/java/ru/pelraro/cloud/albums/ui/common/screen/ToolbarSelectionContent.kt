/*
 * Draws the leading toolbar part, switching layouts on a State flag: while it is true, a close
 * button, a spacer and a title built from the selected count; otherwise a back button. Close sends
 * StopSelectionMode to the file grid view model, and back finishes the activity given at
 * construction. Both states are read inside drawToolbar, so the content follows them on
 * recomposition.
 */
package ru.pelraro.cloud.albums.ui.common.screen

import android.app.Activity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import iconset.ArrowBack
import icons.Close
import icons.CloudIcons
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudIconButton
import selection.SelectionInfo
import strings.R
import typography.LocalCloudTypography

internal class ToolbarSelectionContent(
    private val isSelecting: State<Boolean>,
    private val selectionInfo: State<SelectionInfo>,
    private val fileGridViewModel: FileGridViewModel,
    private val activity: Activity?,
) {
    @Composable
    fun RowScope.drawToolbar() {
        if (isSelecting.value) {
            CloudIconButton(
                onClick = { onStopSelection(fileGridViewModel) },
                icon = CloudIcons.Outline.Close,
                modifier = Modifier.testTag("album_toolbar_selection_stop_button"),
            )

            Spacer(Modifier.width(16.dp))

            // A positive count is formatted into album_selected_count, e.g. selectedCount 3 gives
            // that string with 3; a count of zero or less shows album_select_items instead.
            val selectionTitleText = if (selectionInfo.value.selectedCount > 0) {
                stringResource(R.string.album_selected_count, selectionInfo.value.selectedCount)
            } else {
                stringResource(R.string.album_select_items)
            }

            Text(
                text = selectionTitleText,
                modifier = Modifier.padding(vertical = 6.dp),
                style = LocalCloudTypography.current.toolbarTitle,
            )
        } else {
            // back button
            CloudIconButton(
                onClick = { finishActivity(activity) },
                icon = CloudIcons.Outline.ArrowBack,
                modifier = Modifier.testTag("album_toolbar_back_button"),
            )
        }
    }

    /**
     * Leaving selection mode is delegated to the grid view model's action handler.
     */
    private fun onStopSelection(fileGridViewModel: FileGridViewModel) {
        fileGridViewModel.actionHandler(GalleryEvent.StopSelectionMode)
    }

    /**
     * With a null activity the click does nothing, because there is no activity to finish.
     */
    private fun finishActivity(activity: Activity?) {
        activity?.finish()
    }
}
