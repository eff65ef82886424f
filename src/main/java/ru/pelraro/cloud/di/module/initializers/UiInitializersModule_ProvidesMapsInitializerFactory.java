/*
 * Produces a MapsUiInitializer by passing a Context from its provider to
 * UiInitializersModule.provideMapsUiInitializer. No instance is kept, so each get() call asks the
 * module again.
 */
package ru.pelraro.cloud.di.module.initializers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.initializer.ui.MapsUiInitializer;

public final class UiInitializersModule_ProvidesMapsInitializerFactory implements Factory<MapsUiInitializer> {
  private final UiInitializersModule module;

  private final Provider<Context> contextProvider;

  private UiInitializersModule_ProvidesMapsInitializerFactory(UiInitializersModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapsUiInitializer get() {
    // The Context is fetched at call time rather than at construction.
    return providesMapsInitializer(module, contextProvider.get());
  }

  public static MapsUiInitializer providesMapsInitializer(UiInitializersModule instance,
      Context context) {
    // A null initializer returned by the module causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMapsUiInitializer(context));
  }
}
