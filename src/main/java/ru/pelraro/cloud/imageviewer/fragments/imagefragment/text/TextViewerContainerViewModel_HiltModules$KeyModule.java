package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

/**
 * Holds the key-module provider for the TextViewerContainerViewModel binding; it has no instances.
 */
public final class TextViewerContainerViewModel_HiltModules$KeyModule {
  private TextViewerContainerViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the view model as present in the key set.
   */
  public static boolean provide() {
    return true;
  }
}
