/*
 * Builds an UnAuthPusher through UnAuthPusherModule from seven dependencies: a Context, a
 * CoroutineScope, the AlarmManager, wrapped RemoteParams and Preferences, an UnAuthPusherHelper
 * and a RemoteParamsSubscriber. get() resolves every Provider field at call time and passes the
 * values in a fixed order to the static create, which calls provideUnAuthPusher and refuses null.
 * No instance is kept, so each get() reaches the module again.
 */
package ru.pelraro.cloud.di.module;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber;
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher;
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UnAuthPusherFactory implements Factory<UnAuthPusher> {
  private final UnAuthPusherModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  /**
   * This field and the next both yield core Provider wrappers; the pusher receives the wrappers,
   * and this factory reads neither RemoteParams nor Preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<UnAuthPusherHelper> helperProvider;

  private final Provider<RemoteParamsSubscriber> subscriberProvider;

  private UnAuthPusherFactory(UnAuthPusherModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<AlarmManager> alarmManagerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<UnAuthPusherHelper> helperProvider,
      Provider<RemoteParamsSubscriber> subscriberProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.helperProvider = helperProvider;
    this.subscriberProvider = subscriberProvider;
  }

  public static UnAuthPusher create(UnAuthPusherModule module, Context contextProvider,
      CoroutineScope scopeProvider, AlarmManager alarmManagerProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      UnAuthPusherHelper helperProvider, RemoteParamsSubscriber subscriberProvider) {
    // A null return from provideUnAuthPusher becomes a NullPointerException, so the caller never
    // receives a null pusher.
    return Preconditions.checkNotNullFromProvides(module.provideUnAuthPusher(contextProvider, scopeProvider, alarmManagerProvider, remoteParamsProvider, preferencesProvider, helperProvider, subscriberProvider));
  }

  @Override
  public UnAuthPusher get() {
    // The subscriber is resolved last; if any earlier provider throws, no subscriber is requested
    // and the module is never called.
    return create(module, contextProvider.get(), scopeProvider.get(), alarmManagerProvider.get(), remoteParamsProvider.get(), preferencesProvider.get(), helperProvider.get(), subscriberProvider.get());
  }
}
