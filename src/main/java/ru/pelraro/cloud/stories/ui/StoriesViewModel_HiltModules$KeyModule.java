/*
 * Cannot be instantiated; its static provide method always returns true.
 */
package ru.pelraro.cloud.stories.ui;

public final class StoriesViewModel_HiltModules$KeyModule {
  private StoriesViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
