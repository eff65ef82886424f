/*
 * Events the bookmarks menu sends to its view model: jump to a bookmark, delete one, or dismiss.
 */
package team.vk.viewer.epub.menu.bookmarks

sealed class BookmarkEvent {
    class GoToBookmark(val bookmark: BookmarkItem) : BookmarkEvent()
    class DeleteBookmark(val bookmark: BookmarkItem) : BookmarkEvent()
    object Dismiss : BookmarkEvent()
}
