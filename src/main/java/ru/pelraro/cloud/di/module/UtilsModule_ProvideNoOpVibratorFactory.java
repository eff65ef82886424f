package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideNoOpVibratorFactory implements Factory<ru.pelraro.cloud.utils.vibrator.NoOpVibrator> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private UtilsModule_ProvideNoOpVibratorFactory(ru.pelraro.cloud.di.module.UtilsModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.utils.vibrator.NoOpVibrator get() {
    return provideNoOpVibrator(module);
  }

  public static ru.pelraro.cloud.utils.vibrator.NoOpVibrator provideNoOpVibrator(ru.pelraro.cloud.di.module.UtilsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNoOpVibrator());
  }
}
