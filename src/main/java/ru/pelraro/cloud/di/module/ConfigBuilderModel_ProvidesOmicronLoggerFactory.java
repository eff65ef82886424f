package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvidesOmicronLoggerFactory implements Factory<ru.pelraro.util.log.Logger> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private ConfigBuilderModel_ProvidesOmicronLoggerFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.util.log.Logger get() {
    return providesOmicronLogger(module);
  }

  public static ru.pelraro.util.log.Logger providesOmicronLogger(ru.pelraro.cloud.di.module.ConfigBuilderModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOmicronLogger());
  }
}
