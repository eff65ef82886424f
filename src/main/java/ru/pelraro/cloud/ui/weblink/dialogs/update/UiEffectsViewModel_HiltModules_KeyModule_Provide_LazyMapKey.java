package ru.pelraro.cloud.ui.weblink.dialogs.update;

/**
 * Holds the class name used as the lazy map key of the view model.
 */
public final class UiEffectsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the binds module key so both modules refer to the same view model entry.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsViewModel";
}
