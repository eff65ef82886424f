package ru.pelraro.cloud.stories.ui;

/**
 * Hilt key module; provide() always returns true.
 */
public final class StoryViewModel_HiltModules$KeyModule {
  private StoryViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
