package ru.pelraro.cloud.presentation.filelist;

public final class FilelistViewModel_HiltModules$KeyModule {
  private FilelistViewModel_HiltModules$KeyModule() { }

  /**
   * Always returns true; it only marks this view model as present in the key set.
   */
  public static boolean provide() {
    return true;
  }
}
