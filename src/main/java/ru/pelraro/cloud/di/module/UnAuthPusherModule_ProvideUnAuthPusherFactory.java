package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnAuthPusherModule_ProvideUnAuthPusherFactory implements Factory<ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher> {
  private final ru.pelraro.cloud.di.module.UnAuthPusherModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<android.app.AlarmManager> alarmManagerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider4Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper> unAuthPusherHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber> remoteParamsSubscriberProvider;

  private UnAuthPusherModule_ProvideUnAuthPusherFactory(ru.pelraro.cloud.di.module.UnAuthPusherModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<android.app.AlarmManager> alarmManagerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider4Provider, dagger.internal.Provider<ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper> unAuthPusherHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber> remoteParamsSubscriberProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.providerProvider = providerProvider;
    this.provider4Provider = provider4Provider;
    this.unAuthPusherHelperProvider = unAuthPusherHelperProvider;
    this.remoteParamsSubscriberProvider = remoteParamsSubscriberProvider;
  }

  @Override
  public ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher get() {
    return provideUnAuthPusher(module, contextProvider.get(), coroutineScopeProvider.get(), alarmManagerProvider.get(), providerProvider.get(), provider4Provider.get(), unAuthPusherHelperProvider.get(), remoteParamsSubscriberProvider.get());
  }

  public static ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher provideUnAuthPusher(ru.pelraro.cloud.di.module.UnAuthPusherModule instance, android.content.Context context, kotlinx.coroutines.CoroutineScope coroutineScope, android.app.AlarmManager alarmManager, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider4, ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper unAuthPusherHelper, ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber remoteParamsSubscriber) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnAuthPusher(context, coroutineScope, alarmManager, provider, provider4, unAuthPusherHelper, remoteParamsSubscriber));
  }
}
