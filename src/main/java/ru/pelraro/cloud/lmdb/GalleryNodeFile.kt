/*
 * Gallery entry wrapping one node; its favourite flag is read from the node on each access rather
 * than stored.
 */
package ru.pelraro.cloud.lmdb

data class GalleryNodeFile(
    override val node: Node,
    override val isVideo: Boolean,
    override val subNodeInfo: SubNodeInfo?
) : GalleryNode() {
    override val isFavourite: Boolean
        get() = node.isFavourite()
}
