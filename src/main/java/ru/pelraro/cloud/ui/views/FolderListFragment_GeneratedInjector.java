package ru.pelraro.cloud.ui.views;

/**
 * Implemented by the generated component to fill in the fields of a FolderListFragment.
 */
public interface FolderListFragment_GeneratedInjector {
  void injectFolderListFragment(FolderListFragment folderListFragment);
}
