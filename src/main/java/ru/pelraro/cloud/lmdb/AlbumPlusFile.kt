/*
 * Wraps an album file node together with a count of remaining items, forwarding the node and its
 * favourite and video flags to the wrapped file.
 */
package ru.pelraro.cloud.lmdb

data class AlbumPlusFile(
    private val nodeFile: AlbumNodeFile,
    private val remaining: Int,
) : AlbumNode() {
    override val node: Node get() = nodeFile.node
    override val isFavourite: Boolean get() = nodeFile.isFavourite
    override val isVideo: Boolean get() = nodeFile.isVideo

    fun getRemainingItems() = remaining
}
