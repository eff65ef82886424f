package ru.pelraro.cloud.ui.views;

/**
 * The Hilt activity component is cast to this interface to inject a FolderBrowserActivity.
 */
public interface FolderBrowserActivity_GeneratedInjector {
  void injectFolderBrowserActivity(FolderBrowserActivity folderBrowserActivity);
}
