/*
 * Collects the layout resource ids that the three view binding classes in this package pass to
 * LayoutInflater, so each inflate method reads its layout from one place.
 */
package team.vk.viewer.epub;

/**
 * All layout resource IDs for this library.
 */
public final class EpubLayoutIds {

  public static final int bookPageCounterLayoutId = R.layout.fragment_book_page_counter;
  public static final int chapterPageCounterLayoutId = R.layout.fragment_chapter_page_counter;
  public static final int epubReaderLayoutId = R.layout.fragment_epub_reader;

  /**
   * Private so the class holds only constants and is never instantiated.
   */
  private EpubLayoutIds() {
  }
}
