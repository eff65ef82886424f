/*
 * Wraps a UiInitializer in a UiInitializerActivityLifecycleCallback through
 * UiInitializersModule.provideUiInitializerActivityLifecycleCallback. Getting a callback therefore
 * first requires the graph to build a UiInitializer.
 */
package ru.pelraro.cloud.di.module.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.initializer.ui.UiInitializer;
import team.vk.cloud.initializer.ui.lifecycle.UiInitializerActivityLifecycleCallback;

public final class UiInitializersModule_ProvidesUiInitializerActivityLifecycleCallbackFactory implements Factory<UiInitializerActivityLifecycleCallback> {
  private final UiInitializersModule module;

  private final Provider<UiInitializer> initializerProvider;

  private UiInitializersModule_ProvidesUiInitializerActivityLifecycleCallbackFactory(
      UiInitializersModule module, Provider<UiInitializer> initializerProvider) {
    this.module = module;
    this.initializerProvider = initializerProvider;
  }

  @Override
  public UiInitializerActivityLifecycleCallback get() {
    // The initializer is resolved on each call. If its provider builds a new instance each time,
    // each callback gets its own initializer.
    return providesUiInitializerActivityLifecycleCallback(module, initializerProvider.get());
  }

  public static UiInitializerActivityLifecycleCallback providesUiInitializerActivityLifecycleCallback(
      UiInitializersModule instance, UiInitializer initializer) {
    // A null callback from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUiInitializerActivityLifecycleCallback(initializer));
  }
}
