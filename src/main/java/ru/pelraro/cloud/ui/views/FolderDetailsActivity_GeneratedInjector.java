package ru.pelraro.cloud.ui.views;

/**
 * The Hilt activity component is cast to this interface to inject a FolderDetailsActivity.
 */
public interface FolderDetailsActivity_GeneratedInjector {
  void injectFolderDetailsActivity(FolderDetailsActivity folderDetailsActivity);
}
