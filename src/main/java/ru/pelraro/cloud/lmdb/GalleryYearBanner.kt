/*
 * Year banner holding its own list position plus one node and that node's position, exposed
 * through read-only getters.
 */
package ru.pelraro.cloud.lmdb

data class GalleryYearBanner(
    override val header: GalleryHeader,
    private val globalPos: Int,
    private val node: GalleryNode,
    private val nodePos: Int
) : GalleryBanner() {
    override val position: Int
        get() = globalPos

    val randomNode: GalleryNode
        get() = node

    val randomPosition: Int
        get() = nodePos
}
