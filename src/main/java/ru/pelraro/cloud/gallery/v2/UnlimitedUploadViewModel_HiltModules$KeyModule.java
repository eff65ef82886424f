/*
 * Holds one static method that always returns true and cannot be instantiated.
 */
package ru.pelraro.cloud.gallery.v2;

public final class UnlimitedUploadViewModel_HiltModules$KeyModule {
  private UnlimitedUploadViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
