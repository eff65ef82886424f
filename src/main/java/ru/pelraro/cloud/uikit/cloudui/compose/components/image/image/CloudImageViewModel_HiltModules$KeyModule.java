package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image;

/**
 * Holder for a single static provider; the private constructor blocks instantiation.
 */
public final class CloudImageViewModel_HiltModules$KeyModule {
  private CloudImageViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value carries nothing beyond its presence.
   */
  public static boolean provide() {
    return true;
  }
}
