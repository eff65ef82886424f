/*
 * Turns the fragment's media-permission result handler into a (requestCode, granted) function;
 * invoke forwards both values unchanged through the named method.
 */
package vk.search.torlevan.cloud.ui

internal class OpenGalleryMediaResultRef(
    private val receiver: TorleVanFragment2,
) : (Int, Boolean) -> Unit {
    fun forwardMediaPermissionResult(requestCode: Int, granted: Boolean) = receiver.onMediaFilesRequestPermissionResult(requestCode, granted)
    override operator fun invoke(requestCode: Int, granted: Boolean): Unit = forwardMediaPermissionResult(requestCode, granted)
}
