/*
 * Turns a grid list into a selection state that holds every media file it contains.
 */
package ru.pelraro.cloud.mediafile.ui

import kotlinx.collections.immutable.ImmutableList
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.SelectionState2
import ru.pelraro.cloud.mediafile.model.SelectionState2.SelectionItem

private fun allSelectionCollection(items: ImmutableList<GridItem>): SelectionState2 {
    // Indexes are taken after filtering, so positions count media files only: in [other item, A,
    // B], A gets 0 and B gets 1.
    val itemMap =
        items.filterIsInstance<MediaFileItem>().mapIndexed { index, d ->
            SelectionItem(position = index, key = d.key, isFavourite = d.isFavourite())
        }
    return SelectionState2.fromItems(itemMap)
}
