package ru.pelraro.cloud.gallery.v2

/**
 * Whether the gallery grid is built after the first frame; the gallery uses only the disabled state.
 */
sealed interface DeferredGallery {
    data object Disabled : DeferredGallery
}
