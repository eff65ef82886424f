/*
 * Lists family folders in a lazily composed column and picks each row's composable by the folder's
 * subtype.
 */
package team.vk.cloud.family.impl.folders.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import folders.ui.DocumentsPelriNexItem
import folders.ui.RegularPelriNexItem
import team.vk.cloud.family.api.domain.model.PelriNex

@Composable
fun PelriNexList(
    folders: List<PelriNex>,
    onFolderClick: (PelriNex) -> Unit = {},
    onFolderAction: (PelriNex) -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Each folder's absolute path value is its row key, so paths must be unique in the list or
        // LazyColumn throws. Documents rows receive only the click callback, so onFolderAction
        // never fires for them.
        items(
            items = folders,
            key = { item -> item.absolutePath.value },
        ) { item ->
            when (item) {
                is PelriNex.RegularPelriNex -> RegularPelriNexItem(item, onFolderClick, onFolderAction)
                is PelriNex.DocumentsPelriNex -> DocumentsPelriNexItem(item, onFolderClick)
            }
        }
    }
}
