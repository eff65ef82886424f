/*
 * Fills an UnAuthReceiver's three fields from Dagger providers, in this order: preferences
 * provider, remote-params provider, UnAuthPusherHelper. Two of the injected values are themselves
 * providers of Preferences and RemoteParams. The receiver therefore holds the objects that supply
 * those values, not the values, and resolves them when it calls them. The static setters assign
 * the fields directly and need no injector instance.
 */
package ru.pelraro.cloud.service.pushes.unauth.receiver;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UnAuthReceiver_MembersInjector implements MembersInjector<UnAuthReceiver> {
  /**
   * The inner type is fully qualified because its simple name Provider clashes with the imported
   * dagger.internal.Provider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<UnAuthPusherHelper> unAuthPusherHelperProvider;

  private UnAuthReceiver_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<UnAuthPusherHelper> unAuthPusherHelperProvider) {
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.unAuthPusherHelperProvider = unAuthPusherHelperProvider;
  }

  @Override
  public void injectMembers(UnAuthReceiver instance) {
    // Each get runs on every injection, so whether two receivers share a value depends on how the
    // component scopes it.
    injectPreferencesProvider(instance, preferencesProviderProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectUnAuthPusherHelper(instance, unAuthPusherHelperProvider.get());
  }

  public static void injectPreferencesProvider(UnAuthReceiver instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectRemoteParamsProvider(UnAuthReceiver instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUnAuthPusherHelper(UnAuthReceiver instance,
      UnAuthPusherHelper unAuthPusherHelper) {
    instance.unAuthPusherHelper = unAuthPusherHelper;
  }
}
