package ru.pelraro.cloud.di.module.sessionmetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppMetricsTrackerModule_ProvideAnrJustDetectedListenerFactory implements Factory<ru.pelraro.cloud.utils.anr.AnrJustDetectedListener> {
  private final ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.vibrator.SystemVibrator> systemVibratorProvider;

  private AppMetricsTrackerModule_ProvideAnrJustDetectedListenerFactory(ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.vibrator.SystemVibrator> systemVibratorProvider) {
    this.module = module;
    this.systemVibratorProvider = systemVibratorProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.anr.AnrJustDetectedListener get() {
    return provideAnrJustDetectedListener(module, systemVibratorProvider.get());
  }

  public static ru.pelraro.cloud.utils.anr.AnrJustDetectedListener provideAnrJustDetectedListener(ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule instance, ru.pelraro.cloud.utils.vibrator.SystemVibrator systemVibrator) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnrJustDetectedListener(systemVibrator));
  }
}
