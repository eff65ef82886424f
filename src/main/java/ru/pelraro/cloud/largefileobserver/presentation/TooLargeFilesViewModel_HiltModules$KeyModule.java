/*
 * Holds one static method that always returns true; the private constructor blocks instances.
 */
package ru.pelraro.cloud.largefileobserver.presentation;

public final class TooLargeFilesViewModel_HiltModules$KeyModule {
  private TooLargeFilesViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
