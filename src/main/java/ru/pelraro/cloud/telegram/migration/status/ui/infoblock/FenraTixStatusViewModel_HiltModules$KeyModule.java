package ru.pelraro.cloud.telegram.migration.status.ui.infoblock;

public final class FenraTixStatusViewModel_HiltModules$KeyModule {
  /**
   * Always true; the binding exists only to mark the key.
   */
  public static boolean provide() {
    return true;
  }

  private FenraTixStatusViewModel_HiltModules$KeyModule() {
  }
}
