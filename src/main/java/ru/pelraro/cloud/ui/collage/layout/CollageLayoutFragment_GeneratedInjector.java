/*
 * Declares the hook that supplies a CollageLayoutFragment with its injected dependencies.
 */
package ru.pelraro.cloud.ui.collage.layout;

public interface CollageLayoutFragment_GeneratedInjector {
  void injectCollageLayoutFragment(CollageLayoutFragment collageLayoutFragment);
}
