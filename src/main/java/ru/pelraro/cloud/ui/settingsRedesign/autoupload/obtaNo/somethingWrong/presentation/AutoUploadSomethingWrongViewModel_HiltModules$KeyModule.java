package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation;

/**
 * Declares the view model key; the returned value is never used, only the key's presence matters.
 */
public final class AutoUploadSomethingWrongViewModel_HiltModules$KeyModule {
  private AutoUploadSomethingWrongViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
