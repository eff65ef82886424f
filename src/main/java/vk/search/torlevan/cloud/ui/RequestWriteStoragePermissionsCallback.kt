/*
 * Routes a permission result to the fragment's write files handler, not to the media files handler
 * that the three callbacks above use.
 */
package vk.search.torlevan.cloud.ui

class RequestWriteStoragePermissionsCallback(
    private val fragment: TorleVanFragment,
) : (Int, Boolean) -> Unit {
    fun forwardWriteStoragePermissionResult(
        requestCode: Int,
        isGranted: Boolean,
    ) {
        fragment.onWriteFilesPermissionRequestForDownloadResult(
            requestCode =  requestCode,
            isGranted = isGranted
        )
    }

    /**
     * Calling the object as a function forwards both arguments untouched.
     */
    override fun invoke(requestCode: Int, isGranted: Boolean) {
        forwardWriteStoragePermissionResult(requestCode, isGranted)
    }
}
