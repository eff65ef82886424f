/*
 * Base for gallery banners that derives bounds, id, node count and stats from a header.
 */
package ru.pelraro.cloud.lmdb

abstract class GalleryBanner : GalleryElement() {
    internal abstract val header: GalleryHeader

    /**
     * Scales the header value by 1000, so 1700 becomes 1700000.
     */
    val dateLowerBound: Long
        get() = header.dateLowerBound * 1000L

    val dateUpperBound: Long
        get() = header.dateUpperBound * 1000L

    override val id: LmdbKey
        get() = SnapshotKey(-1, header.dateUpperBound)

    /**
     * Inclusive range: indexStart 4 and indexEnd 6 give 3 nodes.
     */
    val nodes: Int
        get() = header.indexEnd - header.indexStart + 1

    fun getStatInfo(): StatInfo? {
        val stat = header.headerStat
        // Null when the header has no stat.
        return stat?.let { StatInfo(stat.photos, stat.videos, stat.size) }
    }

    abstract val position: Int
}
