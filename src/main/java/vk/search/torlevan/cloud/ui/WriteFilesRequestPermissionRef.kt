/*
 * No-argument callback that triggers the fragment's write-storage permission request.
 */
package vk.search.torlevan.cloud.ui

internal class WriteFilesRequestPermissionRef(
    private val receiver: TorleVanFragment2,
) : () -> Unit {
    override fun invoke() = receiver.requestWriteStoragePermissions()
}
