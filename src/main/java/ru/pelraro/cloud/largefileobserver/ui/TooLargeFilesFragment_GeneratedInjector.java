/*
 * Declares the hook for injecting a TooLargeFilesFragment instance.
 */
package ru.pelraro.cloud.largefileobserver.ui;

public interface TooLargeFilesFragment_GeneratedInjector {
  void injectTooLargeFilesFragment(TooLargeFilesFragment tooLargeFilesFragment);
}
