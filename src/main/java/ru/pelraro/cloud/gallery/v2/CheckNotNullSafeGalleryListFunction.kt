/*
 * Wraps the list-state exception companion as a String-to-exception function, so invoke turns a
 * message into a created exception.
 */
package ru.pelraro.cloud.gallery.v2

internal class CheckNotNullSafeGalleryListFunction(
    private val companion: GalleryViewModel.IllegalGalleryListStateException.Companion,
) : (String) -> GalleryViewModel.IllegalGalleryListStateException {
    override fun invoke(message: String): GalleryViewModel.IllegalGalleryListStateException =
        companion.create(message)
}
