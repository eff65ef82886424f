/*
 * Declares the component entry point that injects a CreateFolderDialog instance.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder;

public interface CreateFolderDialog_GeneratedInjector {
  void injectCreateFolderDialog(CreateFolderDialog createFolderDialog);
}
