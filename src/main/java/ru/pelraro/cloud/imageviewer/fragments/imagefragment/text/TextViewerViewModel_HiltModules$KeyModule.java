package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

/**
 * Holds the key-module provider for the TextViewerViewModel binding; it has no instances.
 */
public final class TextViewerViewModel_HiltModules$KeyModule {
  private TextViewerViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the view model as present in the key set.
   */
  public static boolean provide() {
    return true;
  }
}
