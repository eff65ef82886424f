/*
 * Date header item keyed by the GalleryHeader's date range and dated by its lower bound.
 */
package ru.pelraro.cloud.lmdb

import ru.pelraro.cloud.mediafile.model.DateHeader

data class MediaFileHeader(
    val header: GalleryHeader
) : DateHeader.DateHeaderItem {
    override val key: DateHeader.Key = DateHeaderKey(header.dateLowerBound, header.dateUpperBound)
    override val epochSeconds: Long = header.dateLowerBound
}
