package ru.pelraro.cloud.stories.ui.pages.bus;

public final class PageBusViewModel_HiltModules$KeyModule {
  private PageBusViewModel_HiltModules$KeyModule() {}

  public static boolean provide() {
    // Always true: the returned value carries no data, and only this binding's existence as a map
    // entry matters.
    return true;
  }
}
