/*
 * Declares the injection entry point that fills VideoFragment's injected fields.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

public interface VideoFragment_GeneratedInjector {
  void injectVideoFragment(VideoFragment videoFragment);
}
