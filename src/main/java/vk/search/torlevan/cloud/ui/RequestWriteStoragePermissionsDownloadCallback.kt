/*
 * Asks the fragment to request write storage permissions on the download path.
 */
package vk.search.torlevan.cloud.ui

internal class RequestWriteStoragePermissionsDownloadCallback(private val receiver: TorleVanFragment) {

    fun invoke() {
        receiver.requestWriteStoragePermissions()
    }
}
