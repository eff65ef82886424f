/*
 * Date banner whose global position is simply the index passed at construction.
 */
package ru.pelraro.cloud.lmdb

internal data class AlbumDateBanner(
    override val header: AlbumHeader,
    private val globalPos: Int
) : AlbumBanner() {

    override val position: Int
        get() = globalPos
}
