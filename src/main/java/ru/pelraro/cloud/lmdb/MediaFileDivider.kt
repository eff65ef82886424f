/*
 * Wraps a GalleryHeader as a list divider keyed by its date range and dated by its lower bound.
 * Equality and hash use only that key, so two dividers covering the same range are equal whatever
 * else their headers hold.
 */
package ru.pelraro.cloud.lmdb

import ru.pelraro.cloud.mediafile.model.Divider
import ru.pelraro.cloud.mediafile.model.SnapshotPlainItem

data class MediaFileDivider(
    private val header: GalleryHeader
) : SnapshotPlainItem {

    override val key: Divider.Key = KeyForDivider(
        dateLowerBound = header.dateLowerBound,
        dateUpperBound = header.dateUpperBound
    )
    override val contentType = "MediaFileDivider"
    override val snapshotId = -1
    override val epochSeconds = header.dateLowerBound

    override fun equals(other: Any?) =
        if (other?.javaClass != MediaFileDivider::class.java) false
        else key == (other as MediaFileDivider).key

    override fun hashCode() = key.hashCode()
}
