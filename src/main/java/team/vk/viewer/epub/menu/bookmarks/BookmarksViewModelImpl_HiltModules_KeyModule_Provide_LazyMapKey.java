/*
 * One public, non-final static field holding a fully qualified class name string.
 */
package team.vk.viewer.epub.menu.bookmarks;

public final class BookmarksViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.viewer.epub.menu.bookmarks.BookmarksViewModelImpl";
}
