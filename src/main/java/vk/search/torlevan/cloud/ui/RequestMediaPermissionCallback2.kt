/*
 * Sends a media permission result to the fragment's media files handler; its code matches the two
 * media callbacks above.
 */
package vk.search.torlevan.cloud.ui

class RequestMediaPermissionCallback2(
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
     * Function-call entry point; both arguments pass straight through.
     */
    override fun invoke(requestCode: Int, isGranted: Boolean) {
        forwardMediaPermissionResult(requestCode, isGranted)
    }
}
