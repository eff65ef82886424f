/*
 * Lists the events the archive viewer screens send to the view model as UiEvent. Classes carry
 * data such as URLs, a folder path or a permission result, while objects such as Back and Reload
 * carry none.
 */
package app.archive.viewer

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class ViewerIntent : UiEvent {
    class UrlOpen(val url: String) : ViewerIntent()
    class HomeBase(val homeBaseUrl: String, val publicBaseUrl: String) : ViewerIntent()
    class Redirect(val redirectedUrl: String) : ViewerIntent()
    class FolderOpen(val folderPath: String) : ViewerIntent()
    class FileOpen(val fileUrl: String) : ViewerIntent()
    class PermissionResult(val isGranted: Boolean) : ViewerIntent()
    object Back : ViewerIntent()
    object Close : ViewerIntent()
    object Reload : ViewerIntent()
    object Retry : ViewerIntent()
}
