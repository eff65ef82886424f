/*
 * Delegates to the fragment's checkPermissionReadStorage on each call and returns its result.
 */
package ru.pelraro.cloud.gallery.v3

private class ReadStoragePermissionCheck(private val receiver: GalleryNewGridFragment) :
    () -> Boolean {
    override fun invoke(): Boolean = receiver.checkPermissionReadStorage()
}
