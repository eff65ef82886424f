/*
 * Component contract that performs member injection into a ChapterPageCountFragment instance.
 */
package team.vk.viewer.epub.reader.pagecount.chapter;

public interface ChapterPageCountFragment_GeneratedInjector {
  void injectChapterPageCountFragment(ChapterPageCountFragment chapterPageCountFragment);
}
