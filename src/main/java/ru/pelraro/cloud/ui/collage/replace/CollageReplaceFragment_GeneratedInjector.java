/*
 * Lets the fragment base hand a CollageReplaceFragment to its component for injection.
 */
package ru.pelraro.cloud.ui.collage.replace;

public interface CollageReplaceFragment_GeneratedInjector {
  void injectCollageReplaceFragment(CollageReplaceFragment collageReplaceFragment);
}
