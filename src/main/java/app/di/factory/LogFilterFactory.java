/*
 * Supplies the LogFilter made by AuthNetworkModule.provideLogFilter, which takes no arguments, so
 * the module reference is the factory's only state.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.util.log.LogFilter;

public final class LogFilterFactory implements Factory<LogFilter> {
  private final AuthNetworkModule module;

  private LogFilterFactory(AuthNetworkModule module) {
    this.module = module;
  }

  public static LogFilterFactory create(AuthNetworkModule module) {
    return new LogFilterFactory(module);
  }

  public static LogFilter provide(AuthNetworkModule module) {
    // A null LogFilter makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLogFilter());
  }

  @Override
  public LogFilter get() {
    return provide(module);
  }
}
