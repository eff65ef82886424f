package team.vk.viewer.epub.reader.pagecount.chapter;

/**
 * Holds the key for the view model map; provide always returns true.
 */
public final class ChapterPageCountViewModel_HiltModules$KeyModule {
  private ChapterPageCountViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {

    return true;
  }
}
