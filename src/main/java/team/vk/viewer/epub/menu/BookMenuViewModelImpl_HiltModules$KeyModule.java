/*
 * Non-instantiable holder whose single static method provide always returns true.
 */
package team.vk.viewer.epub.menu;

public final class BookMenuViewModelImpl_HiltModules$KeyModule {
  private BookMenuViewModelImpl_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
