/*
 * Holds the bookmarks screen state: a loading or loaded bookmark list, plus an optional current
 * bookmark that defaults to null.
 */
package team.vk.viewer.epub.menu.bookmarks

data class BookmarksState(
  val content: BookmarksContent,
  val currentBookmark: BookmarkItem? = null,
) {
  sealed class BookmarksContent {
    object LoadingContent : BookmarksContent()
    class LoadedContent(val bookmarks: List<BookmarkItem>) : BookmarksContent()
  }

  override fun toString(): String = "State(content=$content, currentBookmark=$currentBookmark)"
}
