/*
 * Declares the single method a Dagger component uses to inject a VideoFragment.
 */
package ru.pelraro.cloud.video.mediaviewer;

public interface VideoFragment_GeneratedInjector {
  void injectVideoFragment(VideoFragment videoFragment);
}
