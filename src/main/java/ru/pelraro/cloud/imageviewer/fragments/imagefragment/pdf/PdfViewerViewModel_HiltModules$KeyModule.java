package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf;

/**
 * Holds the key-module provider for the PdfViewerViewModel binding; it has no instances.
 */
public final class PdfViewerViewModel_HiltModules$KeyModule {
  private PdfViewerViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result only marks the view model as present in the key set.
   */
  public static boolean provide() {
    return true;
  }
}
