/*
 * Forwards a media permission result to the fragment's media files handler without changing the
 * request code or grant flag.
 */
package vk.search.torlevan.cloud.ui

class RequestMediaPermissionCallback1(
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
     * Calling the object as a function runs the same forwarding.
     */
    override fun invoke(requestCode: Int, isGranted: Boolean) {
        forwardMediaPermissionResult(requestCode, isGranted)
    }
}
