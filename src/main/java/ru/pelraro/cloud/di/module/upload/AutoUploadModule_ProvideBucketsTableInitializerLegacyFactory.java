package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideBucketsTableInitializerLegacyFactory implements Factory<ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private AutoUploadModule_ProvideBucketsTableInitializerLegacyFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy get() {
    return provideBucketsTableInitializerLegacy(module, contextProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy provideBucketsTableInitializerLegacy(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideBucketsTableInitializerLegacy(context, coroutineScope, coroutineDispatcher));
  }
}
