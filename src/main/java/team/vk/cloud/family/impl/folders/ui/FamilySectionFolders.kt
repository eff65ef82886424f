/*
 * Lays out a list of PelriNex folders in a full-width column that is aligned to the top start and
 * takes the padding it is given. Rows and both callbacks are handed to PelriNexList. By default
 * there is no padding and both callbacks do nothing.
 */
package team.vk.cloud.family.impl.folders.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import team.vk.cloud.family.api.domain.model.PelriNex

@Composable
fun FamilySectionFolders(
    folders: List<PelriNex>,
    padding: PaddingValues = PaddingValues(0.dp),
    onFolderSelect: (PelriNex) -> Unit = {},
    onFolderAction: (PelriNex) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The arguments go by position, and both callbacks have the same type, so swapping them
        // would still compile but would mix up selecting a folder and acting on it.
        PelriNexList(
            folders
            , onFolderSelect
            , onFolderAction
        )
    }

}
