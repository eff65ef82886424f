/*
 * Renders one cloud file as a list row: it builds a subtitle from the formatted size and creation
 * date, then passes name, weblink flag, selection state, the three callbacks and a type-based icon
 * on to CloudListItemRow.
 */
package app.cloud.filelist

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag

import app.filetab2.FileItem
import app.filetab2.fileType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize
import team.vk.cloud.filetab.ui.components.common.fileIcon
import team.vk.cloud.filetab.ui.components.common.formatFileSize

@Composable
fun CloudFileListItem(
    file: FileItem,
    modifier: Modifier = Modifier,
    // URI для получения превью
    uri: Uri? = null,
    isChecked: Boolean = false,
    isDimmed: Boolean = false,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {},
    thirdAction: () -> Unit = {},
) {
    val context = LocalContext.current
    // Recomputed only when file changes; created is in epoch seconds, so it is multiplied by 1000
    // for the milliseconds Date expects, e.g. 1700000000 becomes 1700000000000, and month names
    // follow the default locale.
    val fileSubtitle = remember(file) {
        file.size.formatFileSize(context) + "  \u00b7  " +
            SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(Date(file.created.epochSeconds * 1000L))
    }
    // isDimmed has no counterpart on CloudListItemRow and is not passed on.
    CloudListItemRow(
        title = file.name,
        modifier = modifier.testTag("cloud_files_list_file_item"),
        subtitle = fileSubtitle,
        showStatusIcon = file.isWeblink,
        isSelected = isChecked,
        onClick = firstAction,
        onLongClick = secondAction,
        onMoreClick = thirdAction,
        icon = { fileIcon(file.fileType, CloudItemIconSize.List, false, uri = uri) },
    )
}
