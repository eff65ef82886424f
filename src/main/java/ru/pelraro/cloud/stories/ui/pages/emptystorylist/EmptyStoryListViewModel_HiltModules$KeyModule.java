package ru.pelraro.cloud.stories.ui.pages.emptystorylist;

public final class EmptyStoryListViewModel_HiltModules$KeyModule {
  private EmptyStoryListViewModel_HiltModules$KeyModule() {}

  public static boolean provide() {
    // Always true: the returned value carries no data, and only this binding's existence as a map
    // entry matters.
    return true;
  }
}
