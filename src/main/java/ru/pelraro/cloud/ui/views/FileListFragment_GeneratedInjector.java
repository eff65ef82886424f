package ru.pelraro.cloud.ui.views;

/**
 * Implemented by the generated component, which injects the fields of a FileListFragment.
 */
public interface FileListFragment_GeneratedInjector {
  void injectFileListFragment(FileListFragment fileListFragment);
}
