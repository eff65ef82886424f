/*
 * Supplies a CSATProvider. get resolves a CSATTriggerManager from its provider and passes it to
 * createCsatProvider on the module.
 */
package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.csat.CSATTriggerManager;
import ru.pelraro.cloud.stories.ui.viewer.CSATProvider;

public final class CSATBuilderModule_ProvideCSATProviderFactory implements Factory<CSATProvider> {
  private final CSATBuilderModule module;

  private final Provider<CSATTriggerManager> triggerManagerProvider;

  private CSATBuilderModule_ProvideCSATProviderFactory(CSATBuilderModule module,
      Provider<CSATTriggerManager> triggerManagerProvider) {
    this.module = module;
    this.triggerManagerProvider = triggerManagerProvider;
  }

  @Override
  public CSATProvider get() {
    return provideCSATProvider(module, triggerManagerProvider.get());
  }

  public static CSATProvider provideCSATProvider(CSATBuilderModule module,
      CSATTriggerManager triggerManager) {
    // Throws if the module returns null; the result is not cached, so each get call asks the
    // module again.
    return Preconditions.checkNotNullFromProvides(module.createCsatProvider(triggerManager));
  }
}
