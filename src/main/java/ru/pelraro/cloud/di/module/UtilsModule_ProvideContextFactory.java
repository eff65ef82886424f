package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideContextFactory implements Factory<android.content.Context> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private UtilsModule_ProvideContextFactory(ru.pelraro.cloud.di.module.UtilsModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public android.content.Context get() {
    return provideContext(module, contextProvider.get());
  }

  public static android.content.Context provideContext(ru.pelraro.cloud.di.module.UtilsModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(context));
  }
}
