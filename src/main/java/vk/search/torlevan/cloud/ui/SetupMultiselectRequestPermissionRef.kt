/*
 * Wraps the fragment's write-storage permission request as a no-argument callback.
 */
package vk.search.torlevan.cloud.ui

internal class SetupMultiselectRequestPermissionRef(
    private val receiver: TorleVanFragment2,
) : () -> Unit {
    override fun invoke() = receiver.requestWriteStoragePermissions()
}
