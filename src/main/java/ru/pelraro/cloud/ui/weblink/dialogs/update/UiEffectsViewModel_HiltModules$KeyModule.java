package ru.pelraro.cloud.ui.weblink.dialogs.update;

/**
 * Its provide() always returns true and carries no other state.
 */
public final class UiEffectsViewModel_HiltModules$KeyModule {
  private UiEffectsViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
