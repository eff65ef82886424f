package ru.pelraro.cloud.stories.poll;

/**
 * Hilt key module; provide() always returns true and carries no other data.
 */
public final class StoryPollViewModel_HiltModules$KeyModule {
  private StoryPollViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
