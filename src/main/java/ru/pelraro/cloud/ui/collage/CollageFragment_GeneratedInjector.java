/*
 * Contract for injecting fields into a CollageFragment.
 */
package ru.pelraro.cloud.ui.collage;

public interface CollageFragment_GeneratedInjector {
  void injectCollageFragment(CollageFragment collageFragment);
}
