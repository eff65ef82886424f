package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideWarningTimestampSaverFactory implements Factory<app.overquota.WarningTimestampSaver> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private ConfigBuilderModel_ProvideWarningTimestampSaverFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public app.overquota.WarningTimestampSaver get() {
    return provideWarningTimestampSaver(module, providerProvider.get());
  }

  public static app.overquota.WarningTimestampSaver provideWarningTimestampSaver(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideWarningTimestampSaver(provider));
  }
}
