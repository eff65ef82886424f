package ru.pelraro.cloud.di.module.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiInitializersModule_ProvideMapsUiInitializerFactory implements Factory<ru.pelraro.cloud.initializer.ui.MapsUiInitializer> {
  private final ru.pelraro.cloud.di.module.initializers.UiInitializersModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private UiInitializersModule_ProvideMapsUiInitializerFactory(ru.pelraro.cloud.di.module.initializers.UiInitializersModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.initializer.ui.MapsUiInitializer get() {
    return provideMapsUiInitializer(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.initializer.ui.MapsUiInitializer provideMapsUiInitializer(ru.pelraro.cloud.di.module.initializers.UiInitializersModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapsUiInitializer(context));
  }
}
