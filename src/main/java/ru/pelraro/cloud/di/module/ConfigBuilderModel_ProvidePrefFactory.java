package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvidePrefFactory implements Factory<ru.pelraro.cloud.utils.Preferences> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private ConfigBuilderModel_ProvidePrefFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.utils.Preferences get() {
    return providePref(module);
  }

  public static ru.pelraro.cloud.utils.Preferences providePref(ru.pelraro.cloud.di.module.ConfigBuilderModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePref());
  }
}
