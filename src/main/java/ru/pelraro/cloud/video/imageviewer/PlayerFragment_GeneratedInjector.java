/*
 * Declares one method that fills a PlayerFragment's dependencies from outside.
 */
package ru.pelraro.cloud.video.imageviewer;

public interface PlayerFragment_GeneratedInjector {
  void injectPlayerFragment(PlayerFragment playerFragment);
}
