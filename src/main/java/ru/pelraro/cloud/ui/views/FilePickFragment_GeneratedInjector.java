package ru.pelraro.cloud.ui.views;

/**
 * Implemented by the generated component to fill in the fields of a FilePickFragment.
 */
public interface FilePickFragment_GeneratedInjector {
  void injectFilePickFragment(FilePickFragment filePickFragment);
}
