package ru.pelraro.cloud.gallery.v2

/** Which part of the gallery adapter must be redrawn after a banner was flipped. */
sealed class GalleryUpdate {

    /** The whole list changed. */
    object All : GalleryUpdate()

    /** [itemCount] items starting at [positionStart] changed. */
    data class Range(val positionStart: Int, val itemCount: Int) : GalleryUpdate()
}
