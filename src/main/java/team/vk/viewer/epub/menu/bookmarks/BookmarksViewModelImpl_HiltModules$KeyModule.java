/*
 * Non-instantiable holder whose single static method provide always returns true, unconditionally.
 */
package team.vk.viewer.epub.menu.bookmarks;

public final class BookmarksViewModelImpl_HiltModules$KeyModule {
  private BookmarksViewModelImpl_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
