/*
 * Asks the fragment to request write storage permissions on the show-menu path.
 */
package vk.search.torlevan.cloud.ui

internal class RequestWriteStoragePermissionsOnShowMenuCallback(private val receiver: TorleVanFragment) {

    fun invoke() {
        receiver.requestWriteStoragePermissions()
    }
}
