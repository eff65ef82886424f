package ru.pelraro.cloud.ui.menuRedesign.quotaMenu;

/**
 * Marker key class; provide() always returns true.
 */
public final class QuotaMenuViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private QuotaMenuViewModel_HiltModules$KeyModule() {
  }
}
