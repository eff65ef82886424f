package ru.pelraro.cloud.stories.ui.viewer;

/**
 * Supplies a boolean marker for the view model key; provide always returns true.
 */
public final class StoryViewerViewModel_HiltModules$KeyModule {
  private StoryViewerViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
