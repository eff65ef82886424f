/*
 * Builds a ThemeInteractor on each get() with no module instance. It gathers a Preferences
 * wrapper, a RemoteParams wrapper, a CoroutineScope and two CoroutineDispatchers from its five
 * providers and hands them to the companion's createThemeInteractor. Nothing is cached, so every
 * call reaches that companion method again.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.ui.theme.ThemeInteractor;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class DarkThemeModule_Companion_ProvideDarkThemeInteractorFactory implements Factory<ThemeInteractor> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Has the same type as dispatcherProvider, so swapping the two causes no compile error. get()
   * passes dispatcherProvider's value as the fourth argument of createThemeInteractor and this one
   * as the fifth. Exchanging them would silently feed each dispatcher into the other's parameter.
   */
  private final Provider<CoroutineDispatcher> secondDispatcherProvider;

  private DarkThemeModule_Companion_ProvideDarkThemeInteractorFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CoroutineDispatcher> secondDispatcherProvider) {
    this.preferencesProvider = preferencesProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.secondDispatcherProvider = secondDispatcherProvider;
  }

  @Override
  public ThemeInteractor get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order:
    // preferences, remote params, scope, then the two dispatchers.
    return provideDarkThemeInteractor(preferencesProvider.get(), remoteParamsProvider.get(), scopeProvider.get(), dispatcherProvider.get(), secondDispatcherProvider.get());
  }

  public static ThemeInteractor provideDarkThemeInteractor(
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      CoroutineScope scope, CoroutineDispatcher dispatcher, CoroutineDispatcher secondDispatcher) {
    return Preconditions.checkNotNullFromProvides(ThemeInteractorFactory.Companion.createThemeInteractor(preferencesProvider, remoteParamsProvider, scope, dispatcher, secondDispatcher));
  }
}
