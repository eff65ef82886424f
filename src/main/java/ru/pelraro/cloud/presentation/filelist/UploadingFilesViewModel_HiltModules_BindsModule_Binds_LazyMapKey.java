package ru.pelraro.cloud.presentation.filelist;

public final class UploadingFilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified class name behind the lazy class key of the binds module's entry.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.filelist.UploadingFilesViewModel";
}
