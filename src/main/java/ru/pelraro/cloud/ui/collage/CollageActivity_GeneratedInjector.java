/*
 * Declares the single entry point that injects a CollageActivity's dependencies.
 */
package ru.pelraro.cloud.ui.collage;

public interface CollageActivity_GeneratedInjector {
  void injectCollageActivity(CollageActivity collageActivity);
}
