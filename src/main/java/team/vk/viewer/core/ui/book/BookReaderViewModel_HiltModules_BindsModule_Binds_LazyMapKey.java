/*
 * Holds the fully qualified BookReaderViewModel name used as a lazy class key.
 */
package team.vk.viewer.core.ui.book;

public final class BookReaderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.viewer.core.ui.book.BookReaderViewModel";
}
