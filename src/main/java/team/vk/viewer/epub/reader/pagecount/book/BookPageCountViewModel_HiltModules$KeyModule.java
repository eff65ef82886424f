package team.vk.viewer.epub.reader.pagecount.book;

/**
 * Private constructor blocks instances; provide returns true for every call.
 */
public final class BookPageCountViewModel_HiltModules$KeyModule {
  private BookPageCountViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
