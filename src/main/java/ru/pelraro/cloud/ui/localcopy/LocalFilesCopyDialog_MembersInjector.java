/*
 * Fills LocalFilesCopyDialog's two @Inject permission-delegate fields. injectMembers takes one
 * instance from each Dagger provider and assigns it through the matching static setter. The
 * setters write the dialog's package-visible fields directly, so they can also be called without
 * an injector instance. LocalFilesCopyDialog's onCreate attaches both delegates and its permission
 * checks read them, so this injection must finish before onCreate.
 */
package ru.pelraro.cloud.ui.localcopy;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public final class LocalFilesCopyDialog_MembersInjector implements MembersInjector<LocalFilesCopyDialog> {
  /**
   * Queried on every injectMembers call, so how many instances there are depends on the binding's
   * scope rather than on this class.
   */
  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private LocalFilesCopyDialog_MembersInjector(
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider) {
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
  }

  @Override
  public void injectMembers(LocalFilesCopyDialog instance) {
    // The read delegate is assigned before the write delegate, and each provider is queried once
    // per call.
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
  }

  public static void injectReadStoragePermissionsDelegate(LocalFilesCopyDialog instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    // Assigns the field directly, which requires it to stay non-private and in this package.
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  public static void injectWriteStoragePermissionsDelegate(LocalFilesCopyDialog instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    // Same direct assignment for the write delegate; the dialog uses it in hasStoragePermission
    // and when attaching in onCreate.
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }
}
