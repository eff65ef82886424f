/*
 * Single injection entry point through which a generated component fills an UploadsFragment.
 */
package ru.pelraro.cloud.ui.views;

public interface UploadsFragment_GeneratedInjector {
  void injectUploadsFragment(UploadsFragment uploadsFragment);
}
