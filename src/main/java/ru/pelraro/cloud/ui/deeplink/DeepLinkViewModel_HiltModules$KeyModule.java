package ru.pelraro.cloud.ui.deeplink;

/**
 * Key module for DeepLinkViewModel. provide() always returns true.
 */
public final class DeepLinkViewModel_HiltModules$KeyModule {
  private DeepLinkViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
