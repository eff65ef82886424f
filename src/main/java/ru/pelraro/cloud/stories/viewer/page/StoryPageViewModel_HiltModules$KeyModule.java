package ru.pelraro.cloud.stories.viewer.page;

public final class StoryPageViewModel_HiltModules$KeyModule {
  /**
   * Always true; only the presence of this binding matters.
   */
  public static boolean provide() {
    return true;
  }

  private StoryPageViewModel_HiltModules$KeyModule() {
  }
}
