package ru.pelraro.cloud.ui.fileintent;

public final class FileIntentViewModel_HiltModules$KeyModule {
  /**
   * Holds static members only and is never instantiated.
   */
  private FileIntentViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    // The returned value carries no meaning. Only its presence as a binding is used.
    return true;
  }
}
