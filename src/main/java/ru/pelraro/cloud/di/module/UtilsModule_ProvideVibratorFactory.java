/*
 * Supplies a SystemVibrator from UtilsModule.provideSystemVibrator. On every get(), both a
 * NoOpVibrator and a SystemVibratorImpl are resolved first, whichever one the module ends up
 * returning.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.vibrator.NoOpVibrator;
import ru.pelraro.cloud.utils.vibrator.SystemVibrator;
import ru.pelraro.cloud.utils.vibrator.SystemVibratorImpl;

public final class UtilsModule_ProvideVibratorFactory implements Factory<SystemVibrator> {
  private final UtilsModule module;

  private final Provider<NoOpVibrator> noOpVibratorProvider;

  private final Provider<SystemVibratorImpl> systemVibratorImplProvider;

  private UtilsModule_ProvideVibratorFactory(UtilsModule module,
      Provider<NoOpVibrator> noOpVibratorProvider,
      Provider<SystemVibratorImpl> systemVibratorImplProvider) {
    this.module = module;
    this.noOpVibratorProvider = noOpVibratorProvider;
    this.systemVibratorImplProvider = systemVibratorImplProvider;
  }

  @Override
  public SystemVibrator get() {
    // Both providers run before the module call, so constructing either vibrator has a cost on
    // every get().
    return provideVibrator(module, noOpVibratorProvider.get(), systemVibratorImplProvider.get());
  }

  public static SystemVibrator provideVibrator(UtilsModule instance,
      NoOpVibrator noOpVibrator, SystemVibratorImpl systemVibratorImpl) {
    // The static method is named provideVibrator, but the module method it calls is
    // provideSystemVibrator. A null result throws.
    return Preconditions.checkNotNullFromProvides(instance.provideSystemVibrator(noOpVibrator, systemVibratorImpl));
  }
}
