/*
 * Contract the fragment component implements to inject an ArchivePreviewFragment.
 */
package ru.pelraro.cloud.ui.viewer.archive.preview;

public interface ArchivePreviewFragment_GeneratedInjector {
  void injectArchivePreviewFragment(ArchivePreviewFragment archivePreviewFragment);
}
