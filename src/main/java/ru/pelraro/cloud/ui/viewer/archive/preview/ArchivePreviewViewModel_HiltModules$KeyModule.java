package ru.pelraro.cloud.ui.viewer.archive.preview;

/**
 * Marker module; provide() always returns true to list the view model key.
 */
public final class ArchivePreviewViewModel_HiltModules$KeyModule {
  private ArchivePreviewViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
