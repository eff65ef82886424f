/*
 * Delegates to the fragment's checkPartialReadPermission on each call and returns its result.
 */
package ru.pelraro.cloud.gallery.v3

private class PartialReadPermissionCheck(private val receiver: GalleryNewGridFragment) :
    () -> Boolean {
    override fun invoke(): Boolean = receiver.checkPartialReadPermission()
}
