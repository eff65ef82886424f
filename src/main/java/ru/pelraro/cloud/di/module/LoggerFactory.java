/*
 * Supplies the Logger from ConfigBuilderModel.providesOmicronLogger, asking the model again on
 * every get() call and throwing NullPointerException rather than passing on a null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.util.log.Logger;

public final class LoggerFactory implements Factory<Logger> {
  private final ConfigBuilderModel model;

  private LoggerFactory(ConfigBuilderModel model) {
    this.model = model;
  }

  public static Logger create(ConfigBuilderModel model) {
    return Preconditions.checkNotNullFromProvides(model.providesOmicronLogger());
  }

  @Override
  public Logger get() {
    return create(model);
  }
}
