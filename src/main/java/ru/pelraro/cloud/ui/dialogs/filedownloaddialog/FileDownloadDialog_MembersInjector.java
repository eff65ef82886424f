/*
 * Sets FileDownloadDialog's writeStoragePermissionsDelegate from a provider. Each injectMembers
 * call fetches one delegate from the provider and hands it to the static helper, which assigns the
 * package-visible field directly.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public final class FileDownloadDialog_MembersInjector implements MembersInjector<FileDownloadDialog> {
  private final Provider<WriteStoragePermissionsDelegate> delegateProvider;

  private FileDownloadDialog_MembersInjector(
      Provider<WriteStoragePermissionsDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public void injectMembers(FileDownloadDialog instance) {
    injectWriteStoragePermissionsDelegate(instance, delegateProvider.get());
  }

  public static void injectWriteStoragePermissionsDelegate(FileDownloadDialog instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }
}
