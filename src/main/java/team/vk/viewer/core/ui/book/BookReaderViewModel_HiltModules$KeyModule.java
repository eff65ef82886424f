package team.vk.viewer.core.ui.book;

public final class BookReaderViewModel_HiltModules$KeyModule {
  private BookReaderViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; only the binding's presence matters.
   */
  public static boolean provide() {
    return true;
  }
}
