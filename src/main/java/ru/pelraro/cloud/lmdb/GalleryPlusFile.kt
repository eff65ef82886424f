/*
 * Gallery entry that stands in for one file plus a count of further items. Node, favourite and
 * video flags come from the wrapped file.
 */
package ru.pelraro.cloud.lmdb

data class GalleryPlusFile(private val nodeFile: GalleryNodeFile, private val remaining: Int) : GalleryNode() {
    override val node: Node
        get() = nodeFile.node
    /**
     * Always null, whatever the wrapped file holds.
     */
    override val subNodeInfo: SubNodeInfo?
        get() = null

    val remainingItems: Int
        get() = remaining

    override val isFavourite: Boolean
        get() = nodeFile.isFavourite

    override val isVideo: Boolean
        get() = nodeFile.isVideo
}
