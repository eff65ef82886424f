/*
 * Wraps the selection-mode exception factory as a String-to-exception function, so invoke turns a
 * message into a created exception.
 */
package ru.pelraro.cloud.gallery.v2

internal class CheckNotNullSafeSelectionModeFunction(
    private val companion: GalleryViewModel.IllegalSelectionModeStateException.Factory,
) : (String) -> GalleryViewModel.IllegalSelectionModeStateException {
    override fun invoke(message: String): GalleryViewModel.IllegalSelectionModeStateException =
        companion.create(message)
}
