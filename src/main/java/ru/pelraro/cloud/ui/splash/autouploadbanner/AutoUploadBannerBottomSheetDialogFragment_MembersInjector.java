/*
 * Writes five dependencies into an AutoUploadBannerBottomSheetDialogFragment's fields.
 * injectMembers pulls one value from each stored provider and hands it to the matching static
 * setter. Each setter assigns a field directly on the fragment, so those fields must stay visible
 * to this package. The same setters can be called on their own to set one field without going
 * through the providers.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AutoUploadBannerBottomSheetDialogFragment_MembersInjector implements MembersInjector<AutoUploadBannerBottomSheetDialogFragment> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  /**
   * Yields a team.vk provider rather than RemoteParams itself, so the fragment receives the
   * provider object and decides when to read the parameters.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * Same two-level shape as remoteParamsProvider: the fragment receives a Preferences provider,
   * not a Preferences value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  private AutoUploadBannerBottomSheetDialogFragment_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
  }

  /**
   * Calls get() on every provider each time it runs, in field order. A second call on the same
   * fragment overwrites all five fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(AutoUploadBannerBottomSheetDialogFragment instance) {
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
  }

  /**
   * Plain assignment with no null check; a null argument is stored as is.
   */
  public static void injectEvsaNixCloudHelper(
      AutoUploadBannerBottomSheetDialogFragment instance, EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectRemoteParamsProvider(
      AutoUploadBannerBottomSheetDialogFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectPreferencesProvider(
      AutoUploadBannerBottomSheetDialogFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  /**
   * The write and read permission delegates are injected as separate objects, each through its own
   * setter.
   */
  public static void injectWriteStoragePermissionsDelegate(
      AutoUploadBannerBottomSheetDialogFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }

  public static void injectReadStoragePermissionsDelegate(
      AutoUploadBannerBottomSheetDialogFragment instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }
}
