package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvidesOmicronFactory implements Factory<ru.pelraro.omicron.Omicron> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private ConfigBuilderModel_ProvidesOmicronFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.omicron.Omicron get() {
    return providesOmicron(module);
  }

  public static ru.pelraro.omicron.Omicron providesOmicron(ru.pelraro.cloud.di.module.ConfigBuilderModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOmicron());
  }
}
