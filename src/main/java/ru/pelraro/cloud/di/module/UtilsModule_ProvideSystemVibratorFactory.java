package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideSystemVibratorFactory implements Factory<ru.pelraro.cloud.utils.vibrator.SystemVibrator> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.vibrator.NoOpVibrator> noOpVibratorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.vibrator.SystemVibratorImpl> systemVibratorImplProvider;

  private UtilsModule_ProvideSystemVibratorFactory(ru.pelraro.cloud.di.module.UtilsModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.vibrator.NoOpVibrator> noOpVibratorProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.vibrator.SystemVibratorImpl> systemVibratorImplProvider) {
    this.module = module;
    this.noOpVibratorProvider = noOpVibratorProvider;
    this.systemVibratorImplProvider = systemVibratorImplProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.vibrator.SystemVibrator get() {
    return provideSystemVibrator(module, noOpVibratorProvider.get(), systemVibratorImplProvider.get());
  }

  public static ru.pelraro.cloud.utils.vibrator.SystemVibrator provideSystemVibrator(ru.pelraro.cloud.di.module.UtilsModule instance, ru.pelraro.cloud.utils.vibrator.NoOpVibrator noOpVibrator, ru.pelraro.cloud.utils.vibrator.SystemVibratorImpl systemVibratorImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideSystemVibrator(noOpVibrator, systemVibratorImpl));
  }
}
