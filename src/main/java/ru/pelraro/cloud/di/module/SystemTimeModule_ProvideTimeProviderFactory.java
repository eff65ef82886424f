package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemTimeModule_ProvideTimeProviderFactory implements Factory<ru.pelraro.android_utils.time.TimeProvider> {
  private final ru.pelraro.cloud.di.module.SystemTimeModule module;

  private SystemTimeModule_ProvideTimeProviderFactory(ru.pelraro.cloud.di.module.SystemTimeModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.android_utils.time.TimeProvider get() {
    return provideTimeProvider(module);
  }

  public static ru.pelraro.android_utils.time.TimeProvider provideTimeProvider(ru.pelraro.cloud.di.module.SystemTimeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeProvider());
  }
}
