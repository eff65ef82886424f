package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel;

/**
 * Its presence registers the experimental view model key; the boolean returned carries no meaning.
 */
public final class AutoUploadSomethingWrongViewModelExperimental_HiltModules$KeyModule {
  private AutoUploadSomethingWrongViewModelExperimental_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
