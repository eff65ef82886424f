package ru.pelraro.cloud.gallery.v2.autoupload;

/**
 * Key module for UnlimitedUploadViewModel; provide always returns true.
 */
public final class UnlimitedUploadViewModel_HiltModules$KeyModule {
  private UnlimitedUploadViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
