/*
 * Passes a media permission result, as request code and grant flag, unchanged to the fragment's
 * media files result handler.
 */
package vk.search.torlevan.cloud.ui

class OpenGalleryBrowserMediaPermissionCallback(
    private val fragment: TorleVanFragment,
) : (Int, Boolean) -> Unit {
    fun forwardMediaPermissionResult(
        requestCode: Int,
        isGranted: Boolean,
    ) {
        fragment.onMediaFilesRequestPermissionResult(
            requestCode =  requestCode,
            isGranted = isGranted
        )
    }

    /**
     * Lets the object be used wherever an (Int, Boolean) function is expected.
     */
    override fun invoke(requestCode: Int, isGranted: Boolean) {
        forwardMediaPermissionResult(requestCode, isGranted)
    }
}
