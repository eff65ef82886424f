/*
 * Adapts the fragment's download write-permission result handler to a (requestCode, granted)
 * function, and invoke forwards both values through the named method.
 */
package vk.search.torlevan.cloud.ui

internal class WriteFilesResultRef(
    private val receiver: TorleVanFragment2,
) : (Int, Boolean) -> Unit {
    fun forwardWritePermissionResult(requestCode: Int, granted: Boolean) = receiver.onWriteFilesPermissionRequestForDownloadResult(requestCode, granted)
    override operator fun invoke(requestCode: Int, granted: Boolean): Unit = forwardWritePermissionResult(requestCode, granted)
}
