/*
 * Class that cannot be instantiated, with one static method that always returns true and no Dagger
 * annotations.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.localthumb;

public final class CloudLocalThumbViewModel_HiltModules$KeyModule {
  private CloudLocalThumbViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
