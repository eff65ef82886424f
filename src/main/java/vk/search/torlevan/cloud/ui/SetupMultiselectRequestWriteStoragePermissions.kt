/*
 * Starts the fragment's write storage permission request each time it is called.
 */
package vk.search.torlevan.cloud.ui

class SetupMultiselectRequestWriteStoragePermissions(
    private val fragment: TorleVanFragment,
) : () -> Unit {
    override operator fun invoke() {
        fragment.requestWriteStoragePermissions()
    }
}
