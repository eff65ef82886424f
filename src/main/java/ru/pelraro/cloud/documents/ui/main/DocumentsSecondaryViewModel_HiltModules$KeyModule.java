package ru.pelraro.cloud.documents.ui.main;

/**
 * Key module for DocumentsSecondaryViewModel; it holds only static members and is never
 * instantiated.
 */
public final class DocumentsSecondaryViewModel_HiltModules$KeyModule {
  private DocumentsSecondaryViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the result marks the view model key as present.
   */
  public static boolean provide() {
    return true;
  }
}
