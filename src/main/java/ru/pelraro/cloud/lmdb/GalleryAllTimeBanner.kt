/*
 * Gallery banner that reports the global position it was built with.
 */
package ru.pelraro.cloud.lmdb

data class GalleryAllTimeBanner(
    override val header: GalleryHeader,
    private val globalPos: Int
) : GalleryBanner() {
    override val position: Int
        get() = globalPos
}
