/*
 * Holds the class name used as the lazy map key for StoryViewerViewModel.
 */
package ru.pelraro.cloud.stories.ui.viewer;

public final class StoryViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "ru.pelraro.cloud.stories.ui.viewer.StoryViewerViewModel";
}
