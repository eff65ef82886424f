package ru.pelraro.cloud.feature.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockModule_ProvideClockFactory implements Factory<team.vk.cloud.core.utils.Clock> {
  private ClockModule_ProvideClockFactory() {
  }

  @Override
  public team.vk.cloud.core.utils.Clock get() {
    return provideClock();
  }

  public static team.vk.cloud.core.utils.Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.clock.ClockModule.INSTANCE.provideClock());
  }
}
