package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideThemeEditorFactory implements Factory<ru.pelraro.cloud.uikit.config.ThemeEditor> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> scopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> mainDispatcherProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private ConfigBuilderModel_ProvideThemeEditorFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> scopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> mainDispatcherProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.scopeProvider = scopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.uikit.config.ThemeEditor get() {
    return provideThemeEditor(module, preferencesProviderProvider.get(), remoteParamsProviderProvider.get(), scopeProvider.get(), mainDispatcherProvider.get(), ioDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.uikit.config.ThemeEditor provideThemeEditor(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider, kotlinx.coroutines.CoroutineScope scope, kotlinx.coroutines.CoroutineDispatcher mainDispatcher, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeEditor(preferencesProvider, remoteParamsProvider, scope, mainDispatcher, ioDispatcher));
  }
}
