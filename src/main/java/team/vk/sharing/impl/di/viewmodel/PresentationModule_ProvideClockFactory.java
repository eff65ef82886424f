/*
 * Supplies a java.time.Clock to Dagger by asking PresentationModule.INSTANCE for one and rejecting
 * a null result.
 */
package team.vk.sharing.impl.di.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

public final class PresentationModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    // Nothing is cached here, so each call asks the module again.
    return provideClock();
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(PresentationModule.INSTANCE.provideClock());
  }
}
