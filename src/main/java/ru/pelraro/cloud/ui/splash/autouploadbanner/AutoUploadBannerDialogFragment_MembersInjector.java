/*
 * Writes an AutoUploadBannerDialogFragment's helper and its read and write storage permission
 * delegates into the fragment's fields. injectMembers takes one value from each provider and
 * passes it to the static setter for that field. The setters assign directly, so the fields must
 * be reachable from this package.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public final class AutoUploadBannerDialogFragment_MembersInjector implements MembersInjector<AutoUploadBannerDialogFragment> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  /**
   * Holds the three providers without resolving them; values are fetched only in injectMembers.
   */
  private AutoUploadBannerDialogFragment_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
  }

  /**
   * Each call fetches fresh values in a fixed order: helper, then write delegate, then read
   * delegate. Repeating it overwrites the earlier values.
   */
  @Override
  public void injectMembers(AutoUploadBannerDialogFragment instance) {
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
  }

  /**
   * Assigns without any null check, so a null helper is stored as given.
   */
  public static void injectEvsaNixCloudHelper(AutoUploadBannerDialogFragment instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectWriteStoragePermissionsDelegate(
      AutoUploadBannerDialogFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }

  /**
   * Public and static so a caller can set this one field directly without a provider.
   */
  public static void injectReadStoragePermissionsDelegate(
      AutoUploadBannerDialogFragment instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }
}
