package ru.pelraro.cloud.uikit.cloudui.compose.components.image;

public final class CloudImageViewModel_HiltModules$KeyModule {
  private CloudImageViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value carries no data, only marks this view model's key as present in
   * the map.
   */
  public static boolean provide() {
    return true;
  }
}
