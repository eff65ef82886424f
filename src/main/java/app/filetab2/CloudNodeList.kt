package app.filetab2

import team.vk.cloud.filetab.api.domain.model.FileSort

/**
 * Items of one cloud folder listing, in display order, with the folder's path, sort and hash.
 */
abstract class CloudNodeList : List<Item> {

    abstract val path: Path2.FolderPath

    abstract val fileSort: FileSort

    abstract val listingHash: ListingHash?

    /** Path of the folder that holds [item]. */
    abstract fun getParentPath(item: Item): Path2

    companion object {
        fun empty(): CloudNodeList = EmptyCloudNodeList
    }
}
