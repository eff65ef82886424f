package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CSATBuilderModule_CreateCsatProviderFactory implements Factory<ru.pelraro.cloud.stories.ui.viewer.CSATProvider> {
  private final ru.pelraro.cloud.csat.di.CSATBuilderModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.csat.CSATTriggerManager> cSATTriggerManagerProvider;

  private CSATBuilderModule_CreateCsatProviderFactory(ru.pelraro.cloud.csat.di.CSATBuilderModule module, dagger.internal.Provider<ru.pelraro.cloud.csat.CSATTriggerManager> cSATTriggerManagerProvider) {
    this.module = module;
    this.cSATTriggerManagerProvider = cSATTriggerManagerProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.ui.viewer.CSATProvider get() {
    return createCsatProvider(module, cSATTriggerManagerProvider.get());
  }

  public static ru.pelraro.cloud.stories.ui.viewer.CSATProvider createCsatProvider(ru.pelraro.cloud.csat.di.CSATBuilderModule instance, ru.pelraro.cloud.csat.CSATTriggerManager cSATTriggerManager) {
    return Preconditions.checkNotNullFromProvides(instance.createCsatProvider(cSATTriggerManager));
  }
}
