/*
 * Wraps the selection-mode exception factory as a String-to-exception function; invoke passes the
 * message straight to the factory's create.
 */
package ru.pelraro.cloud.gallery.v2

internal class CheckSafeSelectionModeFunction(
    private val companion: GalleryViewModel.IllegalSelectionModeStateException.Factory,
) : (String) -> GalleryViewModel.IllegalSelectionModeStateException {
    override fun invoke(message: String): GalleryViewModel.IllegalSelectionModeStateException =
        companion.create(message)
}
