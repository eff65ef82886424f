package ru.pelraro.cloud.stories.ui.pages.nosuchstory;

public final class NoSuchStoryViewModel_HiltModules$KeyModule {
  private NoSuchStoryViewModel_HiltModules$KeyModule() {}

  public static boolean provide() {
    // Always true: the returned value carries no data, and only this binding's existence as a map
    // entry matters.
    return true;
  }
}
