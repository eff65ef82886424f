/*
 * Declares the hook a component implements to fill a CloudFilesFragment's fields.
 */
package team.vk.cloud.filetab.impl.ui;

public interface CloudFilesFragmentInjector {
  void injectCloudFilesFragment(CloudFilesFragment cloudFilesFragment);
}
