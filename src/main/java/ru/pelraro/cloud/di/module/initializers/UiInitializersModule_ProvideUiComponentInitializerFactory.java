package ru.pelraro.cloud.di.module.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiInitializersModule_ProvideUiComponentInitializerFactory implements Factory<team.vk.cloud.initializer.ui.UiComponentInitializer<?>> {
  private final ru.pelraro.cloud.di.module.initializers.UiInitializersModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private UiInitializersModule_ProvideUiComponentInitializerFactory(ru.pelraro.cloud.di.module.initializers.UiInitializersModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.initializer.ui.UiComponentInitializer<?> get() {
    return provideUiComponentInitializer(module, providerProvider.get());
  }

  public static team.vk.cloud.initializer.ui.UiComponentInitializer<?> provideUiComponentInitializer(ru.pelraro.cloud.di.module.initializers.UiInitializersModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUiComponentInitializer(provider));
  }
}
