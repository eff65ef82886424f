package ru.pelraro.cloud.ui.viewer.archive.details;

/**
 * Marker module; provide() always returns true, so the view model's key is present in Hilt's key
 * set.
 */
public final class ArchiveViewerViewModel_HiltModules$KeyModule {
  private ArchiveViewerViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
