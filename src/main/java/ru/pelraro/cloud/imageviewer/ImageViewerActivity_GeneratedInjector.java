package ru.pelraro.cloud.imageviewer;

/**
 * Implemented by the generated component; it injects ImageViewerActivity.
 */
public interface ImageViewerActivity_GeneratedInjector {
  void injectImageViewerActivity(ImageViewerActivity activity);
}
