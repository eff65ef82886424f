/*
 * Suspending contract that submits a folder's items, with an optional listing hash, and returns a
 * SelectionId.
 */
package app.filelisting

import app.filetab2.Item
import app.filetab2.ListingHash
import app.filetab2.Path2
import app.filetab2.SelectionId

interface ListingSubmitter {
    suspend fun submitListing(
        path: Path2.FolderPath,
        items: List<Item>,
        listingHash: ListingHash?,
    ): SelectionId
}
