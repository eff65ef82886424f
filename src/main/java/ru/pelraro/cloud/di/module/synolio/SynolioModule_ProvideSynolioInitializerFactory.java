package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioInitializerFactory implements Factory<team.vk.cloud.initializer.ui.UiComponentInitializer<?>> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<dagger.Lazy<team.vk.cloud.synolio.api.SynolioApplicationDelegate>> lazyProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker> executionTimeTrackerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private SynolioModule_ProvideSynolioInitializerFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<dagger.Lazy<team.vk.cloud.synolio.api.SynolioApplicationDelegate>> lazyProvider, dagger.internal.Provider<ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker> executionTimeTrackerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.lazyProvider = lazyProvider;
    this.executionTimeTrackerProvider = executionTimeTrackerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.initializer.ui.UiComponentInitializer<?> get() {
    return provideSynolioInitializer(module, lazyProvider.get(), executionTimeTrackerProvider.get(), coroutineScopeProvider.get());
  }

  public static team.vk.cloud.initializer.ui.UiComponentInitializer<?> provideSynolioInitializer(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, dagger.Lazy<team.vk.cloud.synolio.api.SynolioApplicationDelegate> lazy, ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker executionTimeTracker, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioInitializer(lazy, executionTimeTracker, coroutineScope));
  }
}
