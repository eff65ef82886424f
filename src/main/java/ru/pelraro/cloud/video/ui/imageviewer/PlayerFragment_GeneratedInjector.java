/*
 * Generated component interface that injects fields into a PlayerFragment instance.
 */
package ru.pelraro.cloud.video.ui.imageviewer;

public interface PlayerFragment_GeneratedInjector {
  void injectPlayerFragment(PlayerFragment playerFragment);
}
