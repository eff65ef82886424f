/*
 * Implements Dagger's MembersInjector for UnAuthBootReceiver. It holds four javax.inject
 * providers, and injectMembers pulls one value from each and writes it into a receiver field. Two
 * of those values are the project's own Provider wrappers around Preferences and RemoteParams, so
 * the receiver stores the wrapper and not the object itself. Each static inject method writes one
 * field and can be called without an injector instance.
 */
package ru.pelraro.cloud.service.pushes.unauth.receiver;

import android.app.AlarmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper;
import ru.pelraro.cloud.utils.Preferences;

public final class UnAuthBootReceiver_MembersInjector implements MembersInjector<UnAuthBootReceiver> {
  /**
   * The outer provider is javax.inject. The value it yields is a team.vk Provider, which is stored
   * on the receiver unchanged.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<UnAuthPusherHelper> unAuthPusherHelperProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  public UnAuthBootReceiver_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<UnAuthPusherHelper> unAuthPusherHelperProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.unAuthPusherHelperProvider = unAuthPusherHelperProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public void injectMembers(UnAuthBootReceiver instance) {
    // Each get() runs once per call and in this order. Whether a call returns a new or shared
    // object depends on how the provider was bound.
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectUnAuthPusherHelper(instance, unAuthPusherHelperProvider.get());
    injectAlarmManager(instance, alarmManagerProvider.get());
  }

  public static void injectPreferencesProvider(UnAuthBootReceiver instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    // This assigns the field directly, so the receiver's field must not be private to this class.
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectRemoteParamsProvider(UnAuthBootReceiver instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUnAuthPusherHelper(UnAuthBootReceiver instance,
      UnAuthPusherHelper unAuthPusherHelper) {
    instance.unAuthPusherHelper = unAuthPusherHelper;
  }

  public static void injectAlarmManager(UnAuthBootReceiver instance, AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }
}
