/*
 * Holds local images and videos apart and offers one merged list sorted by time.
 */
package ru.pelraro.cloud.freespace.model

import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

class MediaObjectContainer(
        val images: List<MediaObjectInfo>,
        val videos: List<MediaObjectInfo>
) {
    /**
     * The merge and sort run once, on the first read of all.
     */
    private val allLazy: Lazy<List<MediaObjectInfo>> = lazy { (images + videos).sortedBy { it.time } }

    val all: List<MediaObjectInfo>
        get() = allLazy.value
}
