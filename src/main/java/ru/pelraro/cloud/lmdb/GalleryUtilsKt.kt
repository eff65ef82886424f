/*
 * Conversion helpers for gallery types: they build a cloud file model from a gallery node and map
 * gallery layers to internal levels. They also flag banners whose date range sits at the start of
 * the epoch as having an unknown date.
 */
@file:JvmName("GalleryUtilsKt")

package ru.pelraro.cloud.lmdb

import java.util.Date
import java.util.concurrent.TimeUnit

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.UInteger64

fun GalleryNode.asCloudFile(parentPath: String): CloudFile {
    // Throws IllegalStateException for a non-file node; after that, fileInfo must be non-null or
    // the !! throws.
    check(node.isFile)

    val fileInfo = node.fileInfo!!
    // mtime is in seconds and Date expects milliseconds, so 1700000000 becomes 1700000000000.
    val mtime = Date(fileInfo.mtime * 1000)

    return CloudFile(node.localAttributes,
        node.getName(),
        mtime,
        CloudFolder(parentPath),
        UInteger64(node.size),
        fileInfo.digest,
        FileUtils.getFileKind(node.name),
        node.getRemoteId())
}

fun GalleryLayer.asInternalGalleryLevel(): GalleryLevel {
    return when (this) {
        GalleryLayer.DAY -> GalleryLevel.DAY
        GalleryLayer.WEEK -> GalleryLevel.WEEK
        GalleryLayer.MONTH -> GalleryLevel.MONTH
        GalleryLayer.YEAR -> GalleryLevel.YEAR
    }
}

fun GalleryBanner.isUnknownDate(layer: GalleryLayer): Boolean {
    var isUnknownDate = false
    // Only a banner starting at or before zero can count as unknown, and its upper bound must also
    // lie within one span sized for the layer.
    if (dateLowerBound <= 0) {
        val unknownBoundary = when (layer) {
            GalleryLayer.DAY -> TimeUnit.DAYS.toMillis(1L)
            // The week span is 4 days, or 345600000 ms. A banner from 0 to 259200000 ms (3 days)
            // at the week layer is unknown.
            GalleryLayer.WEEK -> TimeUnit.DAYS.toMillis(1L + 3L)
            GalleryLayer.MONTH -> TimeUnit.DAYS.toMillis(30 + 1L)
            GalleryLayer.YEAR -> TimeUnit.DAYS.toMillis(365L)
        }
        isUnknownDate = (dateUpperBound <= unknownBoundary)
    }
    return isUnknownDate
}
