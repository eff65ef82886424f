package ru.pelraro.cloud.ui.deeplink;

/**
 * Holds the key used for the ViewModel map. provide() always returns true.
 */
public final class DeepLinkPinFragmentViewModel_HiltModules$KeyModule {
  private DeepLinkPinFragmentViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
