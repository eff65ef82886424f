package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb;

public final class CloudLocalThumbViewModel_HiltModules$KeyModule {
  private CloudLocalThumbViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value carries no data, only marks this view model's key as present in
   * the map.
   */
  public static boolean provide() {
    return true;
  }
}
