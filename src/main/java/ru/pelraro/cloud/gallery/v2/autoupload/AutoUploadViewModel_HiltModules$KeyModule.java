package ru.pelraro.cloud.gallery.v2.autoupload;

/**
 * Key module for AutoUploadViewModel; provide always returns true.
 */
public final class AutoUploadViewModel_HiltModules$KeyModule {
  private AutoUploadViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
