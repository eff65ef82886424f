/*
 * Forwards the request code and granted flag from a write permission request for a download to the
 * fragment.
 */
package vk.search.torlevan.cloud.ui

internal class WriteFilesPermissionResultCallback(private val receiver: TorleVanFragment) {

    fun onWriteFilesPermissionRequestForDownloadResult2(requestCode: Int, granted: Boolean) {
        receiver.onWriteFilesPermissionRequestForDownloadResult(requestCode, granted)
    }
}
