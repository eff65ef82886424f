/*
 * Album node holding a Node and its video flag; favourite state is read from the node each time.
 */
package ru.pelraro.cloud.lmdb

data class AlbumNodeFile(
        override val node: Node,
        override val isVideo: Boolean
) : AlbumNode() {

    override val isFavourite: Boolean
        get() = node.isFavourite()

}
