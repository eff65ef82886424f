package ru.pelraro.cloud.presentation.filelist;

public final class FilelistViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified class name behind the lazy class key of KeyModule's provide() entry.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.filelist.FilelistViewModel";
}
