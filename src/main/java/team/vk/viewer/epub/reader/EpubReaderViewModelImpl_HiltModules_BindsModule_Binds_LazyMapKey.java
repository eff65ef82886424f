/*
 * One public, non-final static field holding a fully qualified class name.
 */
package team.vk.viewer.epub.reader;

public final class EpubReaderViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.viewer.epub.reader.EpubReaderViewModelImpl";
}
