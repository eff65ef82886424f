/*
 * Declares the hook a component implements to fill a FilesListFragment's fields.
 */
package team.vk.cloud.files.impl.common.ui;

public interface FilesListFragment_GeneratedInjector {
  void injectFilesListFragment(FilesListFragment filesListFragment);
}
