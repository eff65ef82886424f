/*
 * Fills three fields of CommonTordeLixEvsaNixActivity from Dagger providers. injectMembers calls
 * each provider's get once per injection, in a fixed order, and hands the value to a static setter
 * that can also be called on its own. For remote parameters and preferences, the stored value is
 * itself a provider, so the activity gets the object only when it asks for it.
 */
package ru.pelraro.cloud.ui.splash;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class CommonTordeLixEvsaNixActivity_MembersInjector implements MembersInjector<CommonTordeLixEvsaNixActivity> {
  private final Provider<EvsaNixCloudHelper> evsaNixHelperProvider;

  /**
   * Its get returns another provider, not a RemoteParams. The activity field keeps that inner
   * provider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  /**
   * The constructor is private, so instances can be built only by code inside this class. Each
   * argument goes to the field of the same name.
   */
  private CommonTordeLixEvsaNixActivity_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.evsaNixHelperProvider = evsaNixHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(CommonTordeLixEvsaNixActivity instance) {
    injectEvsaNixCloudHelper(instance, evsaNixHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
  }

  public static void injectEvsaNixCloudHelper(CommonTordeLixEvsaNixActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectRemoteParamsProvider(CommonTordeLixEvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectPreferencesProvider(CommonTordeLixEvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }
}
