package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental.viewmodel;

/**
 * Holds the fully qualified name of the view model class, used as a lazy map key.
 */
public final class AutoUploadTurnedOffViewModelExperimental_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the view model's fully qualified class name exactly, or lookup by this key will not
   * find the binding.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental.viewmodel.AutoUploadTurnedOffViewModelExperimental";
}
