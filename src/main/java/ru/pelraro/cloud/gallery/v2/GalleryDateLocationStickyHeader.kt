package ru.pelraro.cloud.gallery.v2

/**
 * Bare shape: the gallery's sticky date/location header as
 * GalleryFragment's header callback reads it (its width and its status title's cut width).
 */
interface GalleryDateLocationStickyHeader {
    val width: Int
    val statusTitle: StatusTitle?

    fun interface StatusTitle {
        fun setCutWidth(cutWidth: Int)
    }
}
