package ru.pelraro.cloud.feature.files.presentation;

/**
 * Holder for the provide method; the private constructor below means it is never instantiated.
 */
public final class FileListEmptyStateViewModel_HiltModules$KeyModule {
  private FileListEmptyStateViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
