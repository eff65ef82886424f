/*
 * Exposes the fragment's media-permission result handler as an (Int, Boolean) function, so
 * invoking it and calling forwardMediaPermissionResult behave the same.
 */
package vk.search.torlevan.cloud.ui

internal class RequestMediaResultRef2(
    private val receiver: TorleVanFragment2,
) : (Int, Boolean) -> Unit {
    fun forwardMediaPermissionResult(requestCode: Int, granted: Boolean) = receiver.onMediaFilesRequestPermissionResult(requestCode, granted)
    override operator fun invoke(requestCode: Int, granted: Boolean): Unit = forwardMediaPermissionResult(requestCode, granted)
}
