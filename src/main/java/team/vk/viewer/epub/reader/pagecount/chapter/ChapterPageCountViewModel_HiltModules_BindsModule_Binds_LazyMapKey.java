/*
 * Fully qualified view-model class name, kept as the string for its lazy class-map key.
 */
package team.vk.viewer.epub.reader.pagecount.chapter;

public final class ChapterPageCountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.viewer.epub.reader.pagecount.chapter.ChapterPageCountViewModel";
}
