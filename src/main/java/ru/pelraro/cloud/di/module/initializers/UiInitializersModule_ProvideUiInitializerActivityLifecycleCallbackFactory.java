package ru.pelraro.cloud.di.module.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiInitializersModule_ProvideUiInitializerActivityLifecycleCallbackFactory implements Factory<team.vk.cloud.initializer.ui.lifecycle.UiInitializerActivityLifecycleCallback> {
  private final ru.pelraro.cloud.di.module.initializers.UiInitializersModule module;

  private final dagger.internal.Provider<team.vk.cloud.initializer.ui.UiInitializer> uiInitializerProvider;

  private UiInitializersModule_ProvideUiInitializerActivityLifecycleCallbackFactory(ru.pelraro.cloud.di.module.initializers.UiInitializersModule module, dagger.internal.Provider<team.vk.cloud.initializer.ui.UiInitializer> uiInitializerProvider) {
    this.module = module;
    this.uiInitializerProvider = uiInitializerProvider;
  }

  @Override
  public team.vk.cloud.initializer.ui.lifecycle.UiInitializerActivityLifecycleCallback get() {
    return provideUiInitializerActivityLifecycleCallback(module, uiInitializerProvider.get());
  }

  public static team.vk.cloud.initializer.ui.lifecycle.UiInitializerActivityLifecycleCallback provideUiInitializerActivityLifecycleCallback(ru.pelraro.cloud.di.module.initializers.UiInitializersModule instance, team.vk.cloud.initializer.ui.UiInitializer uiInitializer) {
    return Preconditions.checkNotNullFromProvides(instance.provideUiInitializerActivityLifecycleCallback(uiInitializer));
  }
}
