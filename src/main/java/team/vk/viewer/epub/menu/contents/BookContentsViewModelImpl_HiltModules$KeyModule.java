/*
 * Non-instantiable holder whose single static method provide always returns true, unconditionally.
 */
package team.vk.viewer.epub.menu.contents;

public final class BookContentsViewModelImpl_HiltModules$KeyModule {
  private BookContentsViewModelImpl_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
