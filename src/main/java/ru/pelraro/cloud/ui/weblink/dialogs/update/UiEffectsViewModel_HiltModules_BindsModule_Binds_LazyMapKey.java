package ru.pelraro.cloud.ui.weblink.dialogs.update;

/**
 * Holds the class name used as the lazy map key of the view model.
 */
public final class UiEffectsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The view model's fully qualified class name as a string; renaming or moving UiEffectsViewModel
   * leaves this key out of date.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsViewModel";
}
