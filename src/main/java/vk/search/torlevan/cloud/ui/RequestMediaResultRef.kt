/*
 * Adapts onMediaFilesRequestPermissionResult to a (requestCode, granted) callback, and invoke
 * delegates to the forwarding method with the arguments unchanged.
 */
package vk.search.torlevan.cloud.ui

internal class RequestMediaResultRef(
    private val receiver: TorleVanFragment2,
) : (Int, Boolean) -> Unit {
    fun forwardMediaPermissionResult(requestCode: Int, granted: Boolean) = receiver.onMediaFilesRequestPermissionResult(requestCode, granted)
    override operator fun invoke(requestCode: Int, granted: Boolean): Unit = forwardMediaPermissionResult(requestCode, granted)
}
