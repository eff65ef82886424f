/*
 * Fills the onboarding activity's five dependency fields from providers held since construction.
 * injectMembers asks each provider for a value in a fixed order and writes it through a matching
 * static setter. The setters assign the field directly and can also be called on their own. Two of
 * the values are themselves providers, so the activity receives a way to fetch Preferences and
 * RemoteParams later rather than the objects.
 */
package ru.pelraro.cloud.onboarding.evsanix;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class EvsaNixEventOnboardingActivity_MembersInjector implements MembersInjector<EvsaNixEventOnboardingActivity> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  /**
   * An outer provider yielding an inner provider; only the outer one is resolved at injection
   * time.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private EvsaNixEventOnboardingActivity_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
    this.preferencesProvider = preferencesProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(EvsaNixEventOnboardingActivity instance) {
    // Each get() runs at injection time, so the scoping of the bound type decides whether a fresh
    // or shared instance lands in the field; if one get() throws, the fields after it stay unset.
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectNotificationsPermissionDelegate(instance, notificationsPermissionDelegateProvider.get());
    // get() here returns the inner provider, which is stored as is; no Preferences object is
    // created yet.
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  public static void injectEvsaNixCloudHelper(EvsaNixEventOnboardingActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    // A direct field write, so the activity's fields must be visible from this package rather than
    // private.
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectReadStoragePermissionsDelegate(EvsaNixEventOnboardingActivity instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  public static void injectNotificationsPermissionDelegate(EvsaNixEventOnboardingActivity instance,
      NotificationsPermissionDelegate notificationsPermissionDelegate) {
    instance.notificationsPermissionDelegate = notificationsPermissionDelegate;
  }

  public static void injectPreferencesProvider(EvsaNixEventOnboardingActivity instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectRemoteParamsProvider(EvsaNixEventOnboardingActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
