/*
 * Entry point the fragment's component implements, so BaseHiltFragment can inject
 * ImageViewerFragment.
 */
package ru.pelraro.cloud.feature.imageviewer.ui;

public interface ImageViewerFragment_GeneratedInjector {
  void injectImageViewerFragment(ImageViewerFragment imageViewerFragment);
}
