package ru.pelraro.cloud.stories.ui.story_list;

/**
 * Supplies a boolean marker for the view model key; provide always returns true.
 */
public final class StoryListViewModel_HiltModules$KeyModule {
  private StoryListViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
