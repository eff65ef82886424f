/*
 * Contract the activity component implements to inject an ArchiveViewerActivity.
 */
package ru.pelraro.cloud.ui.viewer.archive.details;

public interface ArchiveViewerActivity_GeneratedInjector {
  void injectArchiveViewerActivity(ArchiveViewerActivity archiveViewerActivity);
}
