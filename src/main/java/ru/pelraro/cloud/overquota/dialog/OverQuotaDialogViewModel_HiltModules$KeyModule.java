package ru.pelraro.cloud.overquota.dialog;

/**
 * Holds the key entry marking the dialog's view model as injectable; the class only exposes a
 * static value and cannot be instantiated.
 */
public final class OverQuotaDialogViewModel_HiltModules$KeyModule {
  private OverQuotaDialogViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; only the presence of this entry in the key set matters, not its value.
   */
  public static boolean provide() {
    return true;
  }
}
