package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideResourcesMemcacheImplFactory implements Factory<ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader> dynamicDrawableLoaderProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private ResourcesModule_ProvideResourcesMemcacheImplFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader> dynamicDrawableLoaderProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.dynamicDrawableLoaderProvider = dynamicDrawableLoaderProvider;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl get() {
    return provideResourcesMemcacheImpl(module, dynamicDrawableLoaderProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl provideResourcesMemcacheImpl(ru.pelraro.cloud.resources.di.ResourcesModule instance, ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader dynamicDrawableLoader, android.content.Context context, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesMemcacheImpl(dynamicDrawableLoader, context, coroutineScope));
  }
}
