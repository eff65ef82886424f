/*
 * String form of the class key that KeyModule's provide entry uses.
 */
package team.vk.viewer.epub.reader.pagecount.chapter;

public final class ChapterPageCountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.viewer.epub.reader.pagecount.chapter.ChapterPageCountViewModel";
}
