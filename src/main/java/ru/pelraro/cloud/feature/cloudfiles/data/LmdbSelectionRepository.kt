/*
 * Turns a folder listing into a selection on the IO dispatcher. It encodes the selection to bytes,
 * hands them to CloudSdk under the folder path, and returns the id it used.
 */
package ru.pelraro.cloud.feature.cloudfiles.data

import app.filelisting.ListingSubmitter
import app.filetab2.FolderItem
import app.filetab2.Item
import app.filetab2.ListingHash
import app.filetab2.Path2
import app.filetab2.SelectionId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.SelectionContainer

class LmdbSelectionRepository(
    private val ioDispatcher: CoroutineDispatcher
) : ListingSubmitter {

    override suspend fun submitListing(
        path: Path2.FolderPath,
        items: List<Item>,
        listingHash: ListingHash?
    ): SelectionId =
        withContext(ioDispatcher) {
            // The current timestamp doubles as the selection id.
            val id = System.currentTimeMillis()

            val selection = SelectionContainer.create(id, listingHash?.bytes)

            // Only items whose key is an LmdbKey are recorded, and any other item is skipped
            // without error. Each recorded item carries a folder flag and its size.
            items.forEach { item ->
                (item.key as? LmdbKey)?.let { lmdbKey ->
                    selection.setItemSelected(lmdbKey.id, item is FolderItem, item.size)
                }
            }

            val bytes = selection.dataAsByteArray()

            // The same id goes both into storage and into the returned SelectionId, which ties the
            // caller's handle to this stored data.
            CloudSdk.instance.setSelectionData(path.path, id, bytes)

            SelectionId(id)
        }

}
