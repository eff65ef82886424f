/*
 * Adapts onWriteFilesPermissionRequestForDownloadResult to a (requestCode, granted) callback, and
 * invoke passes both values straight to the forwarding method.
 */
package vk.search.torlevan.cloud.ui

internal class RequestWriteResultRef(
    private val receiver: TorleVanFragment2,
) : (Int, Boolean) -> Unit {
    fun forwardWritePermissionResult(requestCode: Int, granted: Boolean) = receiver.onWriteFilesPermissionRequestForDownloadResult(requestCode, granted)
    override operator fun invoke(requestCode: Int, granted: Boolean): Unit = forwardWritePermissionResult(requestCode, granted)
}
